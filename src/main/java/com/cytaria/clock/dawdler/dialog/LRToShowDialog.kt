/*
 * Shows a dismissible confirm dialog whose confirm button calls an optional Linstener and then
 * closes. Cancel, back or an outside tap close it without calling the listener.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cytaria.clock.dawdler.R

class LRToShowDialog(val activity: Activity) :Dialog(activity,R.style.recharge_dialog), View.OnClickListener {

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        val id = view?.id
        when {
            id == R.id.tv_sure->{
                // The listener runs before dismiss, and the call is skipped when no listener is
                // set.
                mLinstener?.onClick()
                dismiss()
            }
            id == R.id.tv_cancel->{
                dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.to_show_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initView()
    }
    private var mLinstener: Linstener? = null
    interface Linstener  {
        fun onClick()
    }
    fun setSureListener(mLinstener: Linstener?){
        this.mLinstener=mLinstener
    }


    private fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)

    }




}
