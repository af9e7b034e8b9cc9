/*
 * Shows a settings screen with a persisted switch and two destructive flows. The switch state is
 * stored through LRMmkvUtil under the key "isCheck". Account deletion needs two confirmation
 * dialogs in a row, while agreement revocation needs one. Both flows end by posting wipeDataTask
 * on wipeHandler with a 3000 ms delay. That task resets stored settings, clears alarms, timers,
 * cities and search history, and pops the activity stack. Each dialog is created on first use and
 * reused on later taps.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.DeleteDialogLR
import com.cytaria.clock.dawdler.dialog.DeleteUserDialogLR
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimerLableUtils
import com.cytaria.clock.dawdler.ui.alarm.util.ZonesTimeUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.ActivityUtil
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRSPUtils
import com.cytaria.clock.dawdler.util.LRSearchHiUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil
import vendor.sdk.config.base.base.base.SdkSwitch
import widgets.base.base.coroutines.base.base.onCheckedChange

class ProtectActivityLR : LRBaseActivity() {

    private var deleteUserDialog: DeleteUserDialogLR?=null

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Bound to the main looper, so the delayed wipe runs on the UI thread.
     */
    private var wipeHandler = Handler(Looper.getMainLooper())
    private var unRegistAccountDialog: DeleteDialogLR? = null
    private var unRegistAccountDialogTwo: DeleteDialogLR? = null
    /**
     * One shared Runnable instance, so the removal at the start of the wipe can also cancel
     * duplicate posts of the same task.
     */
    private val wipeDataTask = object : Runnable {
        override fun run() {
            deleteAllLocalData()
        }
    }


    private fun deleteAllLocalData() {
        // Drops any pending repeats of the task. If the user confirms at t=0 s and again at t=1 s,
        // the wipe runs at 3 s and the post due at 4 s is removed.
        wipeHandler.removeCallbacksAndMessages(null)
        // Resets the stored permission value to 0L, along with the push flag and the Config style
        // and earphone values below.
        LRMmkvUtil.set("permission", 0L)
        SdkSwitch.setEnabled(false)
        LRSPUtils.getInstance().put("push", false)
        Config.style = 0
        Config.earphone = 0
        LRSearchHiUtils().clearHistory()
        // Pops every activity tracked by ActivityUtil, which ends the screens after the toast's 3
        // s notice.
        ActivityUtil.getInstance().popAllActivity()
        AlarmClockUtils.clearAlarm()
        TimerLableUtils.clearTimer()
        ZonesTimeUtils.clearCity()
    }

    override fun setJkLayoutId(): Int = R.layout.activity_protect

    override fun initJkView(bundle: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
    }

    override fun initJkData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }

        // 保存开关状态
        findViewById<CheckBox>(R.id.cb_switch).isChecked =LRMmkvUtil.getBoolean("isCheck")
        // The listener is attached after the stored value is applied, so restoring the state does
        // not write it back.
        findViewById<CheckBox>(R.id.cb_switch).onCheckedChange { _, isChecked ->
            LRMmkvUtil.set("isCheck", isChecked)
        }

        //注销账户
        LRRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_delete), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // Built once with mode 0 and reused on later taps.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialogLR(this@ProtectActivityLR, 0)
                }
                // The listener is replaced on every tap, so only the latest one is kept.
                unRegistAccountDialog!!.setSureListen(object : DeleteDialogLR.OnClickListen {
                    override fun onClickAgree() {
                        // Accepting the first dialog only opens the second confirmation, and
                        // nothing is wiped yet.
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })
        //撤销协议
        LRRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_delete_user), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogLR(this@ProtectActivityLR)
                }
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogLR.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(this@ProtectActivityLR, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // The 3000 ms delay matches the 3 s stated in the toast.
                        wipeHandler.postDelayed(wipeDataTask, 3000)
                    }

                })
                deleteUserDialog!!.show()
            }
        })
    }


    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            // The second confirmation uses mode 1 and is likewise created only once.
            unRegistAccountDialogTwo = DeleteDialogLR(this, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : DeleteDialogLR.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectActivityLR, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Only this second acceptance schedules the wipe, 3000 ms later.
                wipeHandler.postDelayed(wipeDataTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

}
