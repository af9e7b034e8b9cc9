/*
 * A centered dialog, which cannot be cancelled, for renaming an alarm. The current name is shown
 * only as a hint, and a counter shows the typed length as "n/10". Confirm passes the typed text to
 * the listener and closes the dialog, while cancel and the close icon just close it. Because the
 * old name is a hint and not text, confirming without typing passes an empty string.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.clock.dawdler.R

/**
 * 描述 修改闹钟名称弹窗
 */
class LREditAlarmNameDialog(context: Context?, val name: String?) :
    Dialog(context!!, R.style.DialogTheme) {
    /**
     * This is set either directly or through setOnSelectButtonListener, since both write the same
     * field. When it is null, confirm only dismisses.
     */
    var listener: OnSelectButtonListener? = null
    private var etName: EditText? = null
    private var tvSize: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_alarmname_layout)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        // Centers the window. Outside taps and the back key are already blocked above, so only the
        // buttons can close it.
        window!!.attributes.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        etName = findViewById<EditText>(R.id.ring_center_et_name)
        tvSize = findViewById<TextView>(R.id.ring_center_tv_size)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_cancel).setOnClickListener(ClickListener())
        findViewById<View>(R.id.ring_center_btn_sure).setOnClickListener(ClickListener())
        // The name goes into the hint, not the text. The field starts empty unless the layout
        // fills it, and an untouched confirm sends "".
        etName!!.hint = name
        initWatch()
    }

    /**
     * Each of the three buttons gets its own instance, and each instance routes the click by view
     * id.
     */
    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel, R.id.iv_close -> {
                    dismiss()
                }

                R.id.ring_center_btn_sure -> {
                    if (listener != null) {
                        // The text is passed as typed with no trimming; for example, two spaces
                        // are sent as "  ".
                        listener!!.sure(etName!!.text.toString())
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
        fun sure(title: String?)
    }

    /**
     * 向外暴露设置选择结果按钮的方法
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    private fun initWatch() {
        etName!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The count uses the whole current text, not the change arguments; typing "早起"
                // shows "2/10". The label only changes once the user edits, so it shows the
                // layout's initial value until then.
                tvSize!!.text = "${etName!!.text.length}/10"
            }
            override fun afterTextChanged(editable: Editable) {}

        })
    }
}
