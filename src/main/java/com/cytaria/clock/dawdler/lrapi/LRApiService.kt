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

import u7229u98b1.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45
import u7229u98b1.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7c72u8836u9c45u77e1_2
import u7229u98b1.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8836u9c45u9f15
import u7229u98b1.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u9b1au98b1_2
import u7229u98b1.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u9f15u7229u7c3e_2

/**
 * Paths are relative to the host chosen in getService. The ntyyap endpoints return the LRApiResult
 * envelope, and the others return a bare bean.
 */
interface LRApiService {

    /**协议配置*/
    @u9f15u7229u7c3e_2("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): LRApiResult<List<LRAgreementEntry>>

    /**反馈内容接口*/
    @u9f15u7229u7c3e_2("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@u8836u9c45u9f15 body: LRFeedbackBean): LRApiResult<String>

    @u7c72u8836u9c45u77e1_2("p/q_colres")
    suspend fun getColumnList(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRColumnListBean

    @u7c72u8836u9c45u77e1_2("p/q_col_sub")
    suspend fun getColumnSub(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRColumnSutBean

    //查询符合条件的热门搜索
    @u7c72u8836u9c45u77e1_2("p/q_skw")
    suspend fun getRmSearchList(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRRmSearchBean


    @u7c72u8836u9c45u77e1_2("p/search")
    suspend fun getSearchLbList(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRColumnListBean


    @u7c72u8836u9c45u77e1_2("p/q_colres_vr")
    suspend fun getVideoList(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRVideoListBean

    /**
     * Same path as getColumnSub. Only the bean the response is parsed into differs.
     */
    @u7c72u8836u9c45u77e1_2("p/q_col_sub")
    suspend fun getVideoSub(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRVideoSubBean


    /**
     * Has no directory prefix, so it resolves directly under the host root.
     */
    @u7c72u8836u9c45u77e1_2("phonearea.php")
    suspend fun getPhoneAddreess(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 params: Map<String, @JvmSuppressWildcards Any>): LRPhoneAddressBean


    /**
     * Unlike the other map parameters, the header map is nullable here.
     */
    @u9f15u7229u7c3e_2("ntyyap/agmbrv/user/getUserById.json")
    suspend fun getToken(
        @u9b1au98b1_2 headers: Map<String, @JvmSuppressWildcards Any>?,
        @u8836u9c45u9f15 body: LRUseDayRequest
    ): LRApiResult<LRUseDayBean>

    @u9f15u7229u7c3e_2("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@u8836u9c45u9f15 body: LRUpdateRequest): LRApiResult<LRUpdateBean>
}
