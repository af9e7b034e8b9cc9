/*
 * Declares the Retrofit endpoints as suspend functions, resolved against whichever base URL the
 * client was built with. The POST endpoints under the ntyyap path send their body as JSON and come
 * back in LRApiResult, so callers unwrap them with apiData to get the code check. The GET
 * endpoints take free-form query maps and return their own bean types directly, with no code check
 * applied.
 */
package com.cytaria.clock.dawdler.lrapi

import com.cytaria.clock.dawdler.bean.LRAgreementEntry
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.bean.LRColumnSutBean
import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.bean.LRPhoneAddressBean
import com.cytaria.clock.dawdler.bean.LRRmSearchBean
import com.cytaria.clock.dawdler.bean.LRUpdateBean
import com.cytaria.clock.dawdler.bean.LRUpdateRequest
import com.cytaria.clock.dawdler.bean.LRUseDayBean
import com.cytaria.clock.dawdler.bean.LRUseDayRequest
import com.cytaria.clock.dawdler.bean.LRVideoListBean
import com.cytaria.clock.dawdler.bean.LRVideoSubBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LRApiService {

    /**协议配置*/
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): LRApiResult<List<LRAgreementEntry>>

    /**反馈内容接口*/
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body body: LRFeedbackBean): LRApiResult<String>

    @GET("p/q_colres")
    suspend fun getColumnList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRColumnListBean

    @GET("p/q_col_sub")
    suspend fun getColumnSub(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRColumnSutBean

    //查询符合条件的热门搜索
    @GET("p/q_skw")
    suspend fun getRmSearchList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRRmSearchBean


    @GET("p/search")
    suspend fun getSearchLbList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRColumnListBean


    @GET("p/q_colres_vr")
    suspend fun getVideoList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRVideoListBean

    /**
     * Same path as getColumnSub; only the bean that Gson fills differs, so which fields get read
     * depends on the method called.
     */
    @GET("p/q_col_sub")
    suspend fun getVideoSub(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRVideoSubBean


    @GET("phonearea.php")
    suspend fun getPhoneAddreess(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): LRPhoneAddressBean


    @POST("ntyyap/agmbrv/user/getUserById.json")
    suspend fun getToken(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>?,
        @Body body: LRUseDayRequest
    ): LRApiResult<LRUseDayBean>

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body body: LRUpdateRequest): LRApiResult<LRUpdateBean>
}
