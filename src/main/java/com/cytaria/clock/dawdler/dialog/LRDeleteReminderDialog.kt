/*
 * Shows a confirmation dialog that cannot be cancelled and displays the given content text. Only
 * the confirm button calls the registered Linsten callback, and then the dialog closes. The cancel
 * button and the close icon just dismiss it, so the caller learns of a confirm only through the
 * callback.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.clock.dawdler.R

/**
 * 描述 删除提醒弹窗
 */
class LRDeleteReminderDialog(private val context: Activity, val content: String) : Dialog(context,R.style.DialogTheme),
    View.OnClickListener {

    /**
     * Stays null until setSuListen is called, and a confirm tap with no listener still dismisses.
     */
    private var mLinstener: Linsten? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_reminder_hint_layout)

        // Outside taps and the back key are both blocked, so the three buttons wired in initView
        // are the only ways out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        val contentTv = findViewById<TextView>(R.id.tv_content)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.delete_reminder_hint_cancle).setOnClickListener(this)
        findViewById<TextView>(R.id.delete_reminder_hint_sure).setOnClickListener(this)
        contentTv.text = content
    }

    /**
     * 声明Linsten接口
     */
    interface Linsten{
        fun onClick()
    }
    fun setSuListen(mLinstener: Linsten?){
        this.mLinstener = mLinstener
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(view?.id){
            R.id.delete_reminder_hint_sure -> {
                // The callback runs before dismiss, so the listener sees the dialog still showing.
                mLinstener?.onClick()
                dismiss()
            }
            R.id.delete_reminder_hint_cancle,R.id.iv_close -> {
                dismiss()
            }
        }
    }
}
