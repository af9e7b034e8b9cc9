/*
 * Lets the user pick one of two alarm themes. styleStatus mirrors Config.style: initJkData copies
 * the stored value in and marks the matching option. Each option row's click handler then updates
 * both indicator icons, styleStatus and Config.style together. The two preview images are wired
 * through LRRxUtils.doubleClick to open an enlarged LRShowBigPhoto view of their own mipmap.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRShowBigPhoto
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

class AlarmStyleActivityLR : LRBaseActivity() {

    /**
     * Selected theme index, 0 for the first option and 1 for the second; the row click handlers
     * compare against it so that picking the current theme again does nothing.
     */
    var styleStatus = 0

    override fun setJkLayoutId(): Int {
        return R.layout.ac_alarm_style
    }

    override fun initJkData() {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        LRStatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "闹钟主题"
        styleStatus = Config.style
        // Only 0 and 1 are handled; any other stored value leaves both indicators as the layout
        // defines them, and styleStatus keeps that value, so a click on either row then switches.
        when (styleStatus) {
            0 -> {
                findViewById<ImageView>(R.id.iv_style_status_one).setImageResource(R.mipmap.iv_style_select_s)
                findViewById<ImageView>(R.id.iv_style_status_two).setImageResource(R.mipmap.iv_style_select_n)
            }

            1 -> {
                findViewById<ImageView>(R.id.iv_style_status_one).setImageResource(R.mipmap.iv_style_select_n)
                findViewById<ImageView>(R.id.iv_style_status_two).setImageResource(R.mipmap.iv_style_select_s)
            }
        }
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        LRRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_style_one), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                LRShowBigPhoto(this@AlarmStyleActivityLR, R.mipmap.iv_style_one).showDetailPhoto()
            }
        })

        LRRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_style_two), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                LRShowBigPhoto(this@AlarmStyleActivityLR, R.mipmap.iv_style_two).showDetailPhoto()
            }
        })

        findViewById<LinearLayout>(R.id.ll_style_one).setOnClickListener {
            // Tapping the theme that is already selected returns early, so Config.style is not
            // written again. Starting from 1, a tap here sets indicator one to the selected icon
            // and indicator two to the unselected one, then stores 0 in both styleStatus and
            // Config.style.
            if (styleStatus == 0) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.iv_style_status_one).setImageResource(R.mipmap.iv_style_select_s)
            findViewById<ImageView>(R.id.iv_style_status_two).setImageResource(R.mipmap.iv_style_select_n)
            styleStatus = 0
            Config.style = styleStatus
        }

        // Same steps as the first row, for index 1.
        findViewById<LinearLayout>(R.id.ll_style_two).setOnClickListener {
            if (styleStatus == 1) {
                return@setOnClickListener
            }
            findViewById<ImageView>(R.id.iv_style_status_one).setImageResource(R.mipmap.iv_style_select_n)
            findViewById<ImageView>(R.id.iv_style_status_two).setImageResource(R.mipmap.iv_style_select_s)
            styleStatus = 1
            Config.style = styleStatus
        }
    }
}
