/*
 * Gates app launch behind a user agreement, then after a two-second delay sends the user either to
 * a one-time first-alarm setup screen or to MainActivityZs. Control runs initJkView → next →
 * mGoMainTask on mHandler → toHome; the first-alarm path returns through onActivityResult, which
 * calls toHome(true). In parallel, a background coroutine caches protocol URLs from the server,
 * and initJkData registers two launcher shortcuts once per install. The persisted flags "isFirst"
 * and "isShortcutCreated" make those one-time steps run only once.
 */
package com.cytaria.clock.dawdler.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.LRPermissionDialog
import com.cytaria.clock.dawdler.ui.MainActivityZs
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.FirstAddAlarmActivityLR
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.lrapi.NEW_URL
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.cytaria.clock.dawdler.util.LRActivityStartUtil
import com.cytaria.clock.dawdler.util.LRChannelUtil
import com.cytaria.clock.dawdler.util.LRLogUtils
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import com.cytaria.clock.dawdler.util.LRSPUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.util.ArrayList
import java.util.Date

import u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : LRBaseActivity() {
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper; onDestroy clears it so a pending navigation cannot fire after teardown.
     */
    private val mHandler = Handler()
    /**
     * Kept as a single instance so the same Runnable is posted by next and removed by onDestroy.
     */
    private val mGoMainTask: Runnable = object : Runnable {
        override fun run() {
            LRLogUtils.eTag("splash", "goMain")
            toHome()
        }
    }
    override fun setJkLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * The agreement fetch starts first and runs independently of the dialog outcome. If the
     * imported check returns true, no dialog is shown. Otherwise onAgree records acceptance
     * through the same object, continues, and only then initializes analytics, while onDelay
     * closes the splash without navigating.
     */
    override fun initJkView(savedInstanceState: Bundle?) {
        getAgreementList()
        if (u8836u9c45u9f15.蠶鱅鼕.蠶鱅鼕()) {
            next()
        } else {
            LRAgreementDialog.showAgreementDialog(
                this@SplashActivityZs,
                object : LRAgreementDialog.AgreementCallBack() {
                    override fun onAgree() {
                        u8836u9c45u9f15.蠶鱅鼕.鬚鬚鷙貜籲(true)
                        next()
                        initUM()
                    }

                    override fun onDelay() {
                        finish()
                    }
                })
        }
    }

    override fun initJkData() {
        createShortcut()
    }

    private var permissionDialog: LRPermissionDialog? = null

    /**
     * 第一步:检查和申请手机相关权限
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val diff = Date().time - LRMmkvUtil.getLong("permission")
        val day = 1000L * 60 * 60 * 24 * 2
        if (diff > day) {
            LRMmkvUtil.set("permission", Date().time)
            if (!LRMmkvUtil.getBoolean("permissdialog_isShow")) {
                permissionDialog = LRPermissionDialog(this@SplashActivityZs, "0")
                Handler(Looper.getMainLooper()).postDelayed({
                    permissionDialog?.show()
                }, 500)
                LRMmkvUtil.set("permissdialog_isShow", true)
            }
            RxPermissions(this).requestEach(*phoneStatePermissions).subscribe { permission ->
                permissionDialog?.dismiss()
                checkAndRequestPermission2()
            }
        } else {
            next()
        }
    }

    /**
     * 第二步:检查和申请存储权限
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        if (!LRMmkvUtil.getBoolean("permissdialog_isShow1")) {
            permissionDialog = LRPermissionDialog(this@SplashActivityZs, "1")
            Handler(Looper.getMainLooper()).postDelayed({
                permissionDialog?.show()
            }, 500)
            LRMmkvUtil.set("permissdialog_isShow1", true)
        }
        RxPermissions(this).requestEach(*storagePermissions).subscribe { permission ->
            permissionDialog?.dismiss()
            if (permission.granted) {
                next()
            } else {
                next()
            }
        }
    }

    /**
     * 第三步:进入主页
     */
    fun next() {
        // Dismisses any permission dialog still on screen before scheduling navigation, so it is
        // not left over the next screen.
        permissionDialog?.dismiss()
        mHandler.postDelayed(mGoMainTask, 2000)
    }

    override fun onResume() {
        super.onResume()
        LRActivityStartUtil.cancle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, including mGoMainTask, so toHome never runs
        // if the user leaves within the two-second delay.
        mHandler.removeCallbacksAndMessages(null)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming Back keeps the user on the splash during the delay; every other key goes to
        // the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    val phoneStatePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    private fun getAgreementList() {
        // This scope is not tied to the activity lifecycle, so the request can finish and write to
        // storage after the splash has closed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = RetrofitClientLR(NEW_URL).service
                val agreementResponse = apiService.getAgreementConfig()

                // Nothing is stored unless code is 200 and data is non-null, so a failed or
                // rejected request leaves previously stored URLs in place.
                if (agreementResponse.code == 200 && agreementResponse.data != null) {
                    // Types 1, 2, 7 and 8 map to four storage keys, and any other type is ignored;
                    // if two entries share a type, the later one overwrites the earlier.
                    for (entry in agreementResponse.data) {
                        //隐私政策
                        if (entry != null && entry.protocolType == 1) {
                            LRMmkvUtil.set("privacy_agreement", entry.protocolUrl)
                        }
                        //用户协议
                        if (entry != null && entry.protocolType == 2) {
                            LRMmkvUtil.set("user_agreement", entry.protocolUrl)
                        }
                        if (entry != null && entry.protocolType == 7) {
                            LRMmkvUtil.set("sdk_list_agreement", entry.protocolUrl)
                        }

                        // 详细清单
                        if (entry != null && entry.protocolType == 8) {
                            LRMmkvUtil.set(
                                "detailed_list_agreement",
                                entry.protocolUrl
                            )
                        }
                    }

                }
            } catch (e: Exception) {

            }
        }
    }


    /**
     * preInit must run before init, and both receive the same key and channel. It is called only
     * from onAgree, so analytics starts only after the user has agreed in this session's dialog.
     */
    private fun initUM() {
        // 在调用SDK前
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APPKEY",
            LRChannelUtil.getChannel(this)
        )
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            LRChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // 统计页面（仅有Activity的应用中SDK自动埋点，不需要代码调用）
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //设置进程事件
        UMConfigure.setProcessEvent(true)
    }


    /**
     * 用户第一次安装时添加快捷方式
     */
    private fun createShortcut() {
        // ShortcutManager and ShortcutInfo exist only from API 25, so older devices skip shortcut
        // creation entirely.
        if (Build.VERSION.SDK_INT < 25) {
            return
        }
        try {
            // The flag is written only after the shortcuts are set, so an exception thrown earlier
            // leaves it false and the next launch retries. A null ShortcutManager skips the
            // assignment but still sets the flag.
            if (!LRSPUtils.getInstance().getBoolean("isShortcutCreated", false)) {
                val shortcutManager: ShortcutManager? =
                    getSystemService<ShortcutManager>(ShortcutManager::class.java)
                val shortcuts: MutableList<ShortcutInfo> = ArrayList()
                // The same text serves as both shortcut id and label, and ranks 0 and 1 place the
                // alarm shortcut before the timer shortcut.
                val alarmShortcut = createShortcutInfo(
                    "添加闹钟",
                    "添加闹钟",
                    0,
                    R.drawable.icon_add_alarm_go,
                    "alarm"
                )
                if (alarmShortcut != null) {
                    shortcuts.add(alarmShortcut)
                }
                val timerShortcut = createShortcutInfo(
                    "添加计时",
                    "添加计时",
                    1,
                    R.drawable.icon_add_timer_go,
                    "timer"
                )
                if (timerShortcut != null) {
                    shortcuts.add(timerShortcut)
                }
                shortcutManager?.dynamicShortcuts = shortcuts
                LRSPUtils.getInstance().put("isShortcutCreated", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null only below API 25 or when createIntent yields null. The callers check for null
     * so that a missing entry is skipped rather than added.
     */
    private fun createShortcutInfo(
        id: String,
        label: String,
        rank: Int,
        iconRes: Int,
        tag: String
    ): ShortcutInfo? {
        var shortcutInfo: ShortcutInfo? = null
        if (Build.VERSION.SDK_INT >= 25) {
            val intent: Intent? = createIntent(tag)
            if (intent != null) {
                shortcutInfo = ShortcutInfo.Builder(this, id)
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setRank(rank)
                    .setIcon(Icon.createWithResource(this, iconRes))
                    .setIntent(intent)
                    .build()
            }
        }
        return shortcutInfo
    }

    private fun createIntent(type: String): Intent? {
        // Each shortcut opens MainActivityZs with the extra "intent" set to "alarm" or "timer".
        // NEW_TASK is required for a launcher-started intent, and CLEAR_TOP brings an existing
        // MainActivityZs instance forward instead of stacking another.
        val intent = Intent(this, MainActivityZs::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("intent", type)
        return intent
    }

    /**
     * Shared by toHome when it launches the first-alarm screen and by onActivityResult when
     * matching the result.
     */
    private val REQUEST_CODE_FIRST_ALARM = 0x1001

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including cancel, continues to the main screen with isFromFirstAlarm
        // set to true.
        if (requestCode == REQUEST_CODE_FIRST_ALARM) {
            toHome(true)
        }
    }


    fun toHome(isFromFirstAlarm: Boolean = false) {
        // Example on a fresh install: next waits 2000 ms, then toHome(false) finds "isFirst"
        // false, sets it true, and opens the first-alarm screen without finishing the splash, so
        // the splash can receive the result. onActivityResult then calls toHome(true), which now
        // sees true, opens MainActivityZs and finishes the splash.
        if (!LRSPUtils.getInstance().getBoolean("isFirst", false)) {
            LRSPUtils.getInstance().put("isFirst", true)
            FirstAddAlarmActivityLR.actionStart(this, REQUEST_CODE_FIRST_ALARM)
        } else {
            val intent = Intent(this, MainActivityZs::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The extras fromTag=1 and tag="splash" mark this launch as coming from the splash
            // screen.
            intent.putExtra("fromTag", 1)
            intent.putExtra("tag", "splash")
            intent.putExtra("isFromFirstAlarm", isFromFirstAlarm)
            startActivity(intent)
            finish()
        }
    }
}
