/*
 * Shows the about screen: it fits the top bar through the status bar helper, sets the title, shows
 * the app version name with a V in front, and closes when the back icon is tapped.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRAppUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

/**
 * 关于我们
 */
class AboutUsActivityLR : LRBaseActivity() {

    override fun setJkLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initJkData() {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        LRStatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The V prefix is added here rather than by the helper, so a version name of 1.2.0 is
        // shown as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V${LRAppUtils.getAppVersionName()}"
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


}
