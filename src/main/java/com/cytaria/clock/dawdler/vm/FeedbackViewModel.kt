package com.cytaria.clock.dawdler.vm

import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.bean.base.LRResultData
import com.cytaria.clock.dawdler.vm.base.BaseViewModel
import app.shared.common.core.data.repository.LRFeedbackRepository
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u9f98u9dd9
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: LRFeedbackRepository) : BaseViewModel() {
    val feedback = u9f98u9dd9<String>();

    fun getFeedback(beanLR: LRFeedbackBean) = launch {
        // sendFeedback runs on Dispatchers.IO; the result is handled back in launch's context.
        val response = withContext(Dispatchers.IO) {
            repository.sendFeedback(beanLR)
        }
        // Only Success posts to feedback; any other result leaves it unchanged.
        when (response) {
            is LRResultData.Success -> feedback.爩颱(response.data)
        }

    }


}
