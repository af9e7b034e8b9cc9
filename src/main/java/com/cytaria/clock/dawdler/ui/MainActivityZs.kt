/*
 * Hosts the home fragment and routes launch intents that carry an "intent" extra to a tab on it.
 * initJkView creates HomeFragmentLR once and places it in fragment_container. onCreate and
 * onNewIntent both hand their intent to dealResponse, which asks the fragment to select the
 * "alarm" or "timer" tab. Back needs two presses within two seconds to finish the activity.
 */
package com.cytaria.clock.dawdler.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.FragmentTransaction

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.ui.home.HomeFragmentLR
import com.cytaria.clock.dawdler.util.LRToastUtils
import com.cytaria.clock.dawdler.util.ObjectUtils

import com.gyf.immersionbar.ImmersionBar

class MainActivityZs : LRBaseActivity() {
    val handler = Handler()
    private var homeFragment: HomeFragmentLR? = null

    /**
     * Time in ms of the last back press that showed the exit toast. Because it starts at 0, the
     * first press always shows the toast, since the gap far exceeds 2000.
     */
    private var firstTime: Long = 0
    private var lastIntent: Intent? = null
    override fun setJkLayoutId(): Int {
        return R.layout.ac_lmxc_activity_main
    }

    override fun initJkView(savedInstanceState: Bundle?) {

        if (homeFragment == null) {
            homeFragment = HomeFragmentLR()
        }
        setDefaultFragment()
    }

    override fun initJkData() {

    }

    /**
     * 设置默认的fragment
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // homeFragment!! relies on initJkView having created the fragment first.
        transaction.replace(R.id.fragment_container, homeFragment!!)
        transaction.commit()
    }


    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2000毫秒，则不退出
            LRToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealResponse(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any callbacks still queued on handler so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealResponse(intent)
    }

    private fun dealResponse(intent: Intent?) {
        if (null != intent) {
            val type = intent.getStringExtra("intent")
            if (ObjectUtils.isNotEmpty(type)) {
                // Any other non-empty type selects no tab but still reaches the steps below.
                when (type) {
                    "alarm" -> selectTab("alarm")
                    "timer" -> selectTab("timer")
                    else -> {
                    }
                }
                lastIntent?.let { startActivity(it) }
                // Clears the extra from getIntent(), the activity's stored intent, so that intent
                // does not trigger the same tab request again.
                getIntent().removeExtra("intent")
            }
        }
    }

    fun selectTab(type: String) {
        // Does nothing if the fragment has not been created yet.
        homeFragment?.setMenuType(type)

    }
}
