/*
 * Shows a bottom-anchored dialog with two number pickers, minutes and seconds, prefilled from a
 * second count, and reports the chosen total in seconds to a listener. onCreate sets the layout
 * and window first, then initView binds the pickers and buttons, since findViewById needs the
 * inflated layout. Cancel only closes the dialog, while confirm calls the listener and then
 * closes.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.cytaria.clock.dawdler.R
import com.shawnlin.numberpicker.NumberPicker

class LRTimeSelectMinuteDialog(context : Context,private val initialSeconds : Int = 0) : Dialog(context,R.style.recharge_dialog){

    var listener: LRTimeSelectMinuteDialog.OnSelectButtonListener? = null
    lateinit var my_time_picker_minutes: NumberPicker
    lateinit var my_time_picker_seconds: NumberPicker

    private fun initView() {
        my_time_picker_minutes = findViewById(R.id.my_time_picker_minutes)
        my_time_picker_seconds = findViewById(R.id.my_time_picker_seconds)
        findViewById<View>(R.id.tvCancel).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tvSure).setOnClickListener(ClickListener())
        // Unlike the hour dialog, minutes are not wrapped, e.g. 125 seconds gives minute 2 and
        // second 5.
        my_time_picker_minutes.setValue(initialSeconds/60)
        my_time_picker_seconds.setValue(initialSeconds%60)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_minute)
        setCanceledOnTouchOutside(false)
        // With both cancel paths off, only the two buttons close the dialog.
        setCancelable(false)
        val window = window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> {
                    dismiss()
                }
                R.id.tvSure->{
                    // Recombines the pickers into seconds, e.g. 2 and 5 give 125; with no listener
                    // the dialog just closes.
                    if (listener != null) listener!!.sure(my_time_picker_minutes.value*60+my_time_picker_seconds.value)
                    dismiss()
                }
            }
        }
    }

    fun setOnSelectButtonListener(onSelectButtonListener: OnSelectButtonListener?) {
        listener = onSelectButtonListener
    }

    interface OnSelectButtonListener {
        fun sure(time: Int)
    }
}
