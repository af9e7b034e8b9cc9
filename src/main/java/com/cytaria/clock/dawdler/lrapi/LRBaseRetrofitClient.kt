/*
 * Builds a Retrofit service for a host type, creating a new OkHttp client on every getService
 * call. Each client adds common header values through LRHttpCommonInterceptor, logs request and
 * response lines, buffers response bodies and uses five-second connect and read timeouts. The
 * subclass then adjusts the builder through handleBuilder. Header values are computed when the
 * client is built, so reqtime stays fixed for that client.
 */
package com.cytaria.clock.dawdler.lrapi

import com.cytaria.clock.dawdler.util.LRAppUtils
import com.cytaria.clock.dawdler.util.LRDeviceUtils
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class LRBaseRetrofitClient {

    companion object {
        const val TIME_OUT: Int = 5
    }

    // Reads the response body once and puts a fresh copy back into the response
    private val bodyBufferingInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // The content type is taken before string() consumes and closes the original body.
        val content = response.body?.contentType()
        val body = response.body?.string()
        response.newBuilder().body(body?.toResponseBody(content)).build()
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        builder.addInterceptor(LRHttpCommonInterceptor(getCommonHeadParams()))
        builder.addInterceptor(loggingInterceptor)
        builder.addInterceptor(bodyBufferingInterceptor)
        builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // handleBuilder runs last, so a subclass can override the timeouts or add to what is set
        // above.
        handleBuilder(builder)
        return builder.build()
    }

    protected open fun getCommonHeadParams(): Map<String, Any> {
        val map = HashMap<String, Any>()
        val brand = LRDeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        val time = System.currentTimeMillis()
        // The version name has its dots removed and is parsed as an integer, so 1.2.3 becomes 123.
        // Any other non-digit makes toInt throw NumberFormatException.
        val appVersion = LRAppUtils.getAppVersionName().replace(".", "").toInt()
        map["brand"] = brand
        map["reqtime"] = time
        map["reqAppSource"] = "lrnz"
        map["appver"] = appVersion
        map["reqimei"]=""
        map["channel"] = LRMmkvUtil.getString("dst_chl")?:""
        return map
    }

    fun <S> getService(serviceClass: Class<S>, apiType: Int): S {
        val builder = Retrofit.Builder()
        builder.client(getClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.baseUrl(getHost(apiType))
        val retrofit = builder.build()
        return retrofit.create(serviceClass)
    }

    abstract fun handleBuilder(builder: OkHttpClient.Builder)


}
