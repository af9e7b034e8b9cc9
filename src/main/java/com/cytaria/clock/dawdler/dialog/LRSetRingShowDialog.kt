/*
 * A result dialog that cannot be cancelled and shows success when status is 0 and failure
 * otherwise. Its single confirm button calls the optional listener and then closes the dialog.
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
 * 描述 设置结果反馈弹窗
 */
class LRSetRingShowDialog(
    private val activity: Activity,
    private val status: Int = 0
) : Dialog(activity, R.style.DialogTheme), View.OnClickListener {

    private var mLinstener: Linstener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_ring_show_layout)

        // The back key and outside taps are blocked, so the confirm button is the only exit.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        // Only 0 counts as success; for example, a status of 1 or -1 shows the failure image and
        // text.
        if (status == 0) {
            findViewById<ImageView>(R.id.set_ring_show).setImageResource(R.drawable.set_ring_suc)
            findViewById<TextView>(R.id.tv_status).setText("设置成功")
        } else {
            findViewById<ImageView>(R.id.set_ring_show).setImageResource(R.drawable.set_ring_failed)
            findViewById<TextView>(R.id.tv_status).setText("未开通相应权限，设置失败")
        }
        val sureTv = findViewById<TextView>(R.id.tv_sure)
        sureTv.setOnClickListener(this)
    }

    /**
     * 声明Linstener接口
     */
    interface Linstener {
        fun onClick()
    }

    fun setSureListener(mLinstener: Linstener?) {
        this.mLinstener = mLinstener
    }

    /**
     * Only tv_sure is registered, so no id check is needed. The listener runs before dismiss.
     */
    override fun onClick(view: View?) {
        mLinstener?.onClick()
        dismiss()
    }
}
