/*
 * Shows a bottom-anchored dialog with two number pickers, hours and minutes, prefilled from a
 * minute count, and reports the chosen total in minutes to a listener. onCreate sets the layout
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

class LRTimeSelectHourDialog(context : Context,private val initialMinutes : Int = 0) : Dialog(context,R.style.recharge_dialog){

    var listener: LRTimeSelectHourDialog.OnSelectButtonListener? = null
    lateinit var my_time_picker_hours: NumberPicker
    lateinit var my_time_picker_minutes: NumberPicker

    private fun initView() {
        my_time_picker_hours = findViewById(R.id.my_time_picker_hours)
        my_time_picker_minutes = findViewById(R.id.my_time_picker_minutes)
        findViewById<View>(R.id.tvCancel).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tvSure).setOnClickListener(ClickListener())
        // Splits the minute count and wraps hours at a day, e.g. 1500 gives hour 25 % 24 = 1 and
        // minute 0.
        my_time_picker_hours.setValue((initialMinutes / 60)%24)
        my_time_picker_minutes.setValue(initialMinutes%60)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_hour)
        setCanceledOnTouchOutside(false)
        // With both cancel paths off, only the two buttons close the dialog.
        setCancelable(false)
        val window = window
        // Places the dialog at the bottom, at full width, with its height fitted to the content.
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
                    // Recombines the pickers into minutes, e.g. 1 and 30 give 90; with no listener
                    // the dialog just closes.
                    if (listener != null) listener!!.sure(my_time_picker_hours.value*60+my_time_picker_minutes.value)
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
