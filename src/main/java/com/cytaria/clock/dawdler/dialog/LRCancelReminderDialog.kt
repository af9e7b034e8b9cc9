/*
 * Shows a non-cancellable reminder dialog whose body is the content string given at construction,
 * offering open and cancel choices. Back presses and outside touches are disabled in onCreate, so
 * the only exits are the close icon, the cancel text and the open button, all routed through this
 * class's onClick. Close and cancel both report cancel() to the listener, open reports open(), and
 * each then dismisses.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.clock.dawdler.R

class LRCancelReminderDialog(private val activity: Activity, val content: String) : Dialog(activity, R.style.MyDialogStyle),
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_close -> {
                mLinstener?.cancel()
                dismiss()
            }
            R.id.tv_cancel -> {
                mLinstener?.cancel()
            dismiss()
            }
            R.id.btn_open -> {
                mLinstener?.open()
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Optional; when it is null the buttons still dismiss the dialog, but no one is notified.
     */
    private var mLinstener: Linsten? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.lr_activity_cancel_reminder_dialog)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val closeButton = findViewById<ImageView>(R.id.btn_close)
        val cancelButton = findViewById<TextView>(R.id.tv_cancel)
        val agreeButton = findViewById<TextView>(R.id.btn_open)
        closeButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        agreeButton.setOnClickListener(this)
        tvContent.text = content
    }

    fun setOpenListen(openListen: Linsten?) {
        this.mLinstener = openListen
    }

    interface Linsten {
        fun open()
        fun cancel()
    }
}
