/*
 * Sends a feedback bean through the repository on the IO dispatcher inside BaseViewModel's launch.
 * Only a Success result's data reaches the feedback LiveData.
 */
package com.cytaria.clock.dawdler.vm

import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.bean.base.LRResultData
import com.cytaria.clock.dawdler.vm.base.BaseViewModel
import app.shared.common.core.data.repository.LRFeedbackRepository
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: LRFeedbackRepository) : BaseViewModel() {
    /**
     * postValue lets the coroutine set this from any thread.
     */
    val feedback = MutableLiveData<String>();

    fun sendFeedback(bean: LRFeedbackBean) = launch {
        val response = withContext(Dispatchers.IO) {
            repository.sendFeedback(bean)
        }
        // Any result other than Success leaves feedback unchanged, so observers get nothing on
        // failure.
        when (response) {
            is LRResultData.Success -> feedback.postValue(response.data)
            else -> {}
        }

    }


}
