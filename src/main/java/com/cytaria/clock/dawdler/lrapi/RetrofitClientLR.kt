/*
 * Builds LRApiService lazily, once per instance, for the given host type, and sets the client's
 * proxy to the value returned by the call in handleBuilder.
 */
package com.cytaria.clock.dawdler.lrapi

import okhttp3.OkHttpClient

class RetrofitClientLR(hostType: Int) : LRBaseRetrofitClient() {

    val service: LRApiService by lazy {
        getService(LRApiService::class.java, hostType)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.proxy(
            u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.糴蠶竈颱癵籲鼕癵簾.蠶鱅鼕()
        )
    }
}
