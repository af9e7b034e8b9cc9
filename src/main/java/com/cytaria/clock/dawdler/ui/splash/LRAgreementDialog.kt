/*
 * Builds the agreement dialog shown on first start. The message is assembled as a spannable with
 * two clickable links, each of which opens its document through WebHelper. Agree and decline both
 * close the dialog and then call the caller's callback.
 */
package com.cytaria.clock.dawdler.ui.splash

import android.app.Activity
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.web.WebHelper

/** The first start's dialog: the user agrees to the privacy policy and user agreement, or declines. */
object LRAgreementDialog {

    /**
     * onAgree runs for the agree button and onDelay for the decline button.
     */
    abstract class AgreementCallBack {
        abstract fun onAgree()
        abstract fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack): Dialog {
        val dialog = Dialog(activity, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_agreement)
        // Back and taps outside do not close the dialog, so the user must press one of the two
        // buttons.
        dialog.setCancelable(false)
        val appName = activity.getString(R.string.app_name)
        // The pieces are appended in reading order: welcome, privacy link, "和", agreement link,
        // closing sentence.
        val text = SpannableStringBuilder("欢迎使用$appName！请您仔细阅读")
        // The key names the address that WebHelper reads from LRMmkvUtil.
        link(text, "《隐私政策》") { WebHelper.showWeb(activity, "privacy_agreement", "隐私政策", 0) }
        text.append("和")
        link(text, "《用户协议》") { WebHelper.showWeb(activity, "user_agreement", "用户协议", 0) }
        text.append("，点击“同意”即表示您已阅读并同意全部条款。")
        dialog.findViewById<TextView>(R.id.tv_agreement_content).apply {
            this.text = text
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The dialog closes before the callback, so the callback may show other UI.
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
        // Returned already showing, so the caller can dismiss it later.
        return dialog
    }

    private fun link(text: SpannableStringBuilder, label: String, onClick: () -> Unit) {
        // The start is taken before the append, so the span covers exactly the label. For example,
        // if the text is 12 long and the label is 6 characters, the span is [12,18).
        val start = text.length
        text.append(label)
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after the label, such as "和", out of the
        // link.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
