/*
 * Response envelope; apiData returns data when code is 200, otherwise throws LRApiException.
 */
package com.cytaria.clock.dawdler.lrapi

data class LRApiResult<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        if (code != 200) {
            throw LRApiException(code, message)
        }
        return data
    }
}
