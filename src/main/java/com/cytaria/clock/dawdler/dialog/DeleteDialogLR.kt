/*
 * Shows a two-stage delete confirmation dialog whose title, body and confirm label depend on the
 * step passed in. The body is parsed as HTML, so part of it renders in red. Confirming calls the
 * optional listener's onClickAgree and then dismisses, while cancelling only dismisses. The click
 * handler reads onClickListen at tap time, so the listener may be set any time before the user
 * confirms.
 */
package com.cytaria.clock.dawdler.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import lib.base.view.ext.click.onClick

class DeleteDialogLR(context: Context, private val step:Int) : LRBaseDialog(context) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete
    }

    override fun init() {

        // Only step 1 gets the first wording; any other value, including 0 or a negative number,
        // falls to the else branch.
        if (step == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).onClick {
                onClickListen?.onClickAgree()
                dismiss()
            }
        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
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
        fun onClickAgree()
    }

    var onClickListen: OnClickListen? = null

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

}
