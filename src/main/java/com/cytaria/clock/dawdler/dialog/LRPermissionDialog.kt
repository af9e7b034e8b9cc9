/*
 * A full-screen dialog with a translucent backdrop that explains one permission, picked by code:
 * "0" for device and "1" for storage. show and dismiss are overridden to keep a dismissed flag for
 * each code. Once this instance has been dismissed, later show calls do nothing. The back key
 * finishes the owner activity instead of closing the dialog. With any other code, show never
 * displays anything.
 */
package com.cytaria.clock.dawdler.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.clock.dawdler.R

/**
 * 描述 权限用途说明弹窗
 */
class LRPermissionDialog(context: Context,code: String?) : Dialog(context) {

    /**
     * Only "0" and "1" have texts and show behaviour; any other value, including null, turns show
     * into a no-op.
     */
    private var code = code
    /**
     * isDismiss tracks code "0" and isDismiss1 tracks code "1". They are set in dismiss and never
     * cleared, so each instance can be shown only until its first dismiss.
     */
    private var isDismiss = false
    private var isDismiss1 = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_layout)
        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        // The window fills the screen, so the translucent background covers the whole activity
        // behind it.
        getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        initView()
    }

    private fun initView() {
        when(code){
            "0" -> {//设备权限
                findViewById<TextView>(R.id.tv_permission_name).setText("设备权限")
                findViewById<TextView>(R.id.tv_permission_content).setText("用于识别设备，进行设备安全保障等功能")
            }
            "1" ->{//存储权限
                findViewById<TextView>(R.id.tv_permission_name).setText("存储权限")
                findViewById<TextView>(R.id.tv_permission_content).setText("用于缓存图片，存储相关必要信息")
            }
            else ->{
            }
        }
    }

    /**
     * Returns true for every key, so all key presses are consumed. Back finishes ownerActivity,
     * and if no owner activity is set, back does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog","show:${System.currentTimeMillis()} code = ${code}")
        when(code){
            "0" -> {//设备权限
                if(!isDismiss) {
                    // On the first show, super.show runs onCreate, which already calls initView,
                    // so this second call just sets the same texts again.
                    super.show()
                    initView()
                }
            }
            "1" ->{//存储权限
                if(!isDismiss1) {
                    super.show()
                    initView()
                }
            }
            else ->{
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog","dismiss:${System.currentTimeMillis()} code = ${code}")
        when(code){
            "0" -> {//设备权限
                // Because the flag is set here, any later show call on this instance is ignored.
                isDismiss = true
            }
            "1" ->{//存储权限
                isDismiss1 = true
            }
            else ->{
            }
        }
        super.dismiss()
    }
}
