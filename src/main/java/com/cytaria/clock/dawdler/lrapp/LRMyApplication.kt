/*
 * On creation this stores itself and the application context in the companion, before anything
 * else. It then sets up NotificationHelper and registers TimerCountdown. Last it hooks activity
 * creation and destruction into ActivityUtil. CONTEXT and getInstance are lateinit, so reading
 * them before onCreate throws.
 */
package com.cytaria.clock.dawdler.lrapp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.notify.NotificationHelper
import com.cytaria.clock.dawdler.ui.alarm.timer.TimerCountdown
import com.cytaria.clock.dawdler.util.ActivityUtil

class LRMyApplication : Application() {

    companion object {
        /**
         * This holds the application context, which lives as long as the process, so keeping it in
         * a static field does not hold any screen.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context

        private lateinit var instance: LRMyApplication

        fun getInstance(): LRMyApplication = instance
    }

    /**
     * Returns the same CONTEXT for callers that go through this object.
     */
    object contextHolder {
        fun getContext(): Context = CONTEXT
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // CONTEXT is set before the two init calls below, so code they run can already read it.
        CONTEXT = applicationContext
        NotificationHelper.init(this)
        TimerCountdown.register()
        // Every open screen is tracked, so ActivityUtil.popAllActivity can close them all.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                ActivityUtil.getInstance().addActivity(activity)

            override fun onActivityDestroyed(activity: Activity) =
                ActivityUtil.getInstance().removeActivity(activity)

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
