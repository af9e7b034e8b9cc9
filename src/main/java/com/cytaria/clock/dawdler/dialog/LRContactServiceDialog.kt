/*
 * Shows a centered, cancellable customer-service dialog with close, cancel and copy controls. Each
 * control gets its own ClickListener instance, which routes by view id: close and cancel just
 * dismiss, while copy first calls the optional copy listener and then dismisses. Touching outside
 * or pressing back also dismisses the dialog without notifying the listener.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.cytaria.clock.dawdler.R

/**
 * A null context throws at construction because of the non-null assertion.
 */
class LRContactServiceDialog(context: Context?) : Dialog(context!!, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.lr_activity_customer_service_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        val closeButton: ImageView = findViewById(R.id.btn_close)
        val cancelButton: View = findViewById(R.id.tv_cancel)
        val copy: View = findViewById(R.id.btn_copy)
        closeButton.setOnClickListener(ClickListener())
        cancelButton.setOnClickListener(ClickListener())
        copy.setOnClickListener(ClickListener())
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.btn_close -> {
                    dismiss()
                }
                // The copy itself is left to the listener; this dialog only signals the tap and
                // closes afterwards.
                R.id.btn_copy -> {
                    if (listener != null) {
                        listener?.copy()
                    }
                    dismiss()
                }
            }
        }
    }

    var listener: OnCopyButtonListener? = null

    fun setOnCopyButtonListener(listener: OnCopyButtonListener?) {
        this.listener = listener
    }

    interface OnCopyButtonListener {
        fun copy()
    }
}
