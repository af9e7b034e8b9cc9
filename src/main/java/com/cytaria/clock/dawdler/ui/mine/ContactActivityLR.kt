/*
 * Contact screen: initJkView fits the top bar and wires up the back icon, and initJkData makes the
 * qqfz text view copy a fixed plain-text value to the clipboard and confirm with a short toast.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.ui.viewclickbinder.ext.listeners.click
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

class ContactActivityLR : LRBaseActivity() {

    override fun setJkLayoutId(): Int {
        return R.layout.activity_contact
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_contact_top))
        LRStatusBarUtil.darkMode(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initJkData() {
        findViewById<TextView>(R.id.qqfz).click {
            val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has the label "Label" and the same fixed text on every tap; the text is
            // never read from the view.
            val clip = ClipData.newPlainText("Label", "100000000")
            clipboard.setPrimaryClip(clip)
            // The toast uses the application context, not the activity.
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

}
