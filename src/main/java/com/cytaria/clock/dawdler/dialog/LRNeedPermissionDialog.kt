/*
 * A centered, cancellable dialog that asks about a permission. Confirm calls the listener's open()
 * and then dismisses. Cancel, the back key or an outside tap just close the dialog without any
 * callback.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.cytaria.clock.dawdler.R

/**
 * 描述 权限提示
 */
class LRNeedPermissionDialog(context: Context?) :
    Dialog(context!!, R.style.DialogTheme) {
    /**
     * When this is null, the confirm button only closes the dialog.
     */
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_need_permission_layout)
        // Closing by an outside tap or the back key never calls open(), so only the confirm button
        // reaches the listener.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        window!!.attributes.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(ClickListener())
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }

                R.id.tv_sure -> {
                    if (listener != null) {
                        // open() runs before dismiss, while the dialog is still showing.
                        listener!!.open()
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * 声明OnSelectButtonListener接口
     */
    interface OnSelectButtonListener {
        fun open()
    }

    /**
     * 向外暴露设置选择结果按钮的方法
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
}
