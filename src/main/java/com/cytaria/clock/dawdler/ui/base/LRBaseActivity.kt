/*
 * Gives activities a shared start-up order: theme, layout, portrait lock, immersion bar, then the
 * subclass's view and data setup. Subclasses supply the layout id and the two init hooks, and
 * onCreate calls them in a fixed order.
 */
package com.cytaria.clock.dawdler.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e
import com.gyf.immersionbar.ImmersionBar

abstract class LRBaseActivity : AppCompatActivity() {
    abstract fun initJkData()
    abstract fun initJkView(savedInstanceState: Bundle?)
    abstract fun setJkLayoutId(): Int

    //初始化View
    open fun initActivity(savedInstanceState: Bundle?) {
        // Views are set up before data, so data loading can rely on views the layout already
        // inflated.
        initJkView(savedInstanceState)
        initJkData()
    }

    //初始化沉浸式
    open fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // window and the inflated layout.
        setTheme(u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.蠶鱅鼕())
        super.onCreate(savedInstanceState)
        setContentView(setJkLayoutId())
        // An exception from the orientation request is swallowed, so setup carries on without the
        // portrait lock.
        try {
            // 只允许竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: Exception) {
        }

        //初始化沉浸式
        initImmersionBar()
        // Runs last, after the content view and immersion bar exist, so subclass hooks can find
        // views.
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
