/*
 * Opens stored web addresses in an in-app page. showWeb looks up the address by key, packs it with
 * the title and type into an intent, and WebActivityLR reads the URL and title back and shows them
 * in a WebView.
 */
package com.cytaria.clock.dawdler.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRMmkvUtil

object WebHelper {
    /**
     * Opens a page titled title on the address the splash stored under key (privacy_agreement,
     * user_agreement ...); type is the caller's kind of page and does not change the screen.
     */
    fun showWeb(context: Context, key: String, title: String, type: Int) {
        // A key with no stored address sends "".
        val intent = Intent(context, WebActivityLR::class.java)
            .putExtra(WebActivityLR.EXTRA_URL, LRMmkvUtil.getString(key) ?: "")
            .putExtra(WebActivityLR.EXTRA_TITLE, title)
            .putExtra(WebActivityLR.EXTRA_TYPE, type)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

class WebActivityLR : LRBaseActivity() {
    companion object {
        /**
         * These keys are shared by the sender, showWeb, and by this receiver.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TYPE = "type"
    }

    override fun setJkLayoutId(): Int = R.layout.activity_web

    override fun initJkView(savedInstanceState: Bundle?) {
        // With no title extra the title view is left empty.
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.tv_web_back).setOnClickListener { finish() }
    }

    override fun initJkData() {
        findViewById<WebView>(R.id.web_view).apply {
            // With a WebViewClient set, links load inside this WebView instead of being handed to
            // a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
        }
    }
}
