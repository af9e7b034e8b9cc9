/*
 * A result is either Success carrying data, or Error carrying the exception that failed it.
 */
package com.cytaria.clock.dawdler.bean.base

sealed class LRResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : LRResultData<T>()
    data class Error(val exception: Exception) : LRResultData<Nothing>()
}
