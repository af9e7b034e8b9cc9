/*
 * Copies each request, sets every entry of the shared header map on the copy, then passes it down
 * the chain.
 */
package com.cytaria.clock.dawdler.lrapi

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the common header map to each request. */
class LRHttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value the request already had under that name. Non-string values
        // are sent as their toString().
        for ((name, value) in headers) builder.header(name, value.toString())
        return chain.proceed(builder.build())
    }
}
