/*
 * Shows a dialog asking the user to withdraw consent to the privacy policy and user agreement,
 * with a body built by LRSpanUtils from fixed text and the app name inserted three times. Confirm
 * calls the optional listener's onClickSure and dismisses, while cancel only dismisses.
 */
package com.cytaria.clock.dawdler.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.util.LRSpanUtils
import lib.base.view.ext.click.onClick

class DeleteUserDialogLR(context: Context) : LRBaseDialog(context) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_cancellation_agreement
    }

    override fun init() {
        // The listener is called before dismiss, so its handler runs while the dialog is still
        // showing; with a null listener the dialog just closes.
        findViewById<TextView>(R.id.tv_sure).onClick {
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
        // The app name is read from string resources at init time, so the body always matches
        // whatever app_name holds.
        LRSpanUtils.with(findViewById(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


    interface OnClickListen{
        fun onClickSure()
    }

    var onClickListen: OnClickListen? = null

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
