/*
 * Sends feedback through a client built for NEW_URL on each call and wraps the reply in
 * LRResultData. A null payload becomes an empty string, so Success carries a String even when the
 * server sends none.
 */
package app.shared.common.core.data.repository

import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.bean.base.LRResultData
import com.cytaria.clock.dawdler.lrapi.NEW_URL
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.cytaria.clock.dawdler.util.safeApiCall

class LRFeedbackRepository {

    /**
     * Sends the feedback to the back end. Success carries the server's answer; a failed request or
     * a code other than 200 gives Error.
     */
    suspend fun sendFeedback(bean: LRFeedbackBean): LRResultData<String> = safeApiCall {
        LRResultData.Success(RetrofitClientLR(NEW_URL).service.getFeedResult(bean).apiData() ?: "")
    }
}
