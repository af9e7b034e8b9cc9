/*
 * Lets the user pick one of two earphone modes, stored in Config.earphone as 0 or 1. On creation,
 * the current value is copied into status and the matching row gets the checked icon. Tapping the
 * other row swaps the icons, writes the new value back to Config and closes the dialog. Tapping
 * the row that is already selected does nothing and leaves the dialog open. The close icon, an
 * outside tap or the back key closes it without changing Config.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.Config

/**
 * 描述 耳机模式弹窗
 */
class LREarphoneModeDialog(private val activity: Activity) : Dialog(activity, R.style.DialogTheme),
    View.OnClickListener {
    private var iv_ear_one: ImageView? = null
    private var iv_ear_two: ImageView? = null
    /**
     * A local copy of Config.earphone: 0 means the first row is selected and 1 means the second.
     */
    private var status = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_earphone_mode_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initView()
    }

    private fun initView() {
        iv_ear_one = findViewById<ImageView>(R.id.iv_ear_one)
        iv_ear_two = findViewById<ImageView>(R.id.iv_ear_two)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ear_one).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ear_two).setOnClickListener(this)
        status = Config.earphone
        // Any value other than 0 or 1 leaves both icons as the layout defines them.
        if (status == 0) {
            iv_ear_one?.setImageResource(R.drawable.ic_check_s)
            iv_ear_two?.setImageResource(R.drawable.ic_check_disable)
        } else if (status == 1) {
            iv_ear_one?.setImageResource(R.drawable.ic_check_disable)
            iv_ear_two?.setImageResource(R.drawable.ic_check_s)
        }
    }


    override fun onClick(view: View?) {
        val id: Int? = view?.id
        // A null id fails every check, so the click is ignored.
        if (id != null && id == R.id.iv_close) {
            dismiss()
            return
        }
        if (id != null && id == R.id.ll_ear_one) {
            // If the current choice is tapped again, this returns early, so Config is not
            // rewritten and the dialog stays open.
            if (status == 0) return
            iv_ear_one?.setImageResource(R.drawable.ic_check_s)
            iv_ear_two?.setImageResource(R.drawable.ic_check_disable)
            status = 0
            // Config is updated before dismiss, so code reading Config.earphone after the dialog
            // closes sees the new mode.
            Config.earphone = status
            dismiss()
        } else if (id != null && id == R.id.ll_ear_two) {
            if (status == 1) return
            iv_ear_one?.setImageResource(R.drawable.ic_check_disable)
            iv_ear_two?.setImageResource(R.drawable.ic_check_s)
            status = 1
            Config.earphone = status
            dismiss()
        }
    }
}
