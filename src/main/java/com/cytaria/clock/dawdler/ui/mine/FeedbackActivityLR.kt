/*
 * Shows the feedback form and sends it. The view model is built on first use with its own
 * repository. initJkData starts observing the server's answer before the submit button is wired.
 * submit checks the input and the network, and only then asks the view model to send. Each answer
 * posted to feedback shows a toast and closes the page.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.shared.common.core.data.repository.LRFeedbackRepository
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil
import com.cytaria.clock.dawdler.util.LRToastUtils
import com.cytaria.clock.dawdler.util.isInternetAvailable
import com.cytaria.clock.dawdler.vm.FeedbackViewModel

/**
 * 意见反馈
 */
class FeedbackActivityLR : LRBaseActivity() {

    /**
     * Created lazily on first access. ViewModelProvider keeps one instance per activity across
     * configuration changes, so the factory runs only when no instance exists.
     */
    private val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FeedbackViewModel(LRFeedbackRepository()) as T
        }).get(FeedbackViewModel::class.java)
    }

    override fun setJkLayoutId(): Int = R.layout.activity_feedback

    override fun initJkView(savedInstanceState: Bundle?) {
        // Moves the top bar below the status bar that the immersive window draws over.
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        // false asks for light status-bar text and icons on the dark top bar.
        LRStatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initJkData() {
        // Only a sent feedback gets here: the server's answer is shown and the page closes.
        viewModel.feedback.observe(this, Observer {
            // A null or blank answer shows the default success text.
            LRToastUtils.showShort(if (it.isNullOrBlank()) "反馈成功" else it)
            finish()
        })
        // Submission goes through LRRxUtils.doubleClick, which calls submit from onEventClick.
        LRRxUtils.doubleClick(findViewById<TextView>(R.id.tv_submit), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                submit()
            }
        })
    }

    /** Content and a way to reach the user are required, and the phone must be online. */
    private fun submit() {
        // Trimmed, so input made only of spaces counts as empty.
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
        // The checks run in order, and only the first failing one shows a toast. Nothing is sent
        // until all of them pass.
        when {
            content.isEmpty() -> LRToastUtils.showShort("请输入反馈内容")
            contact.isEmpty() -> LRToastUtils.showShort("请输入联系方式")
            !isInternetAvailable() -> LRToastUtils.showShort("网络不可用，请检查网络后重试")
            else -> viewModel.sendFeedback(LRFeedbackBean(content, contact))
        }
    }
}
