/*
 * Tests the first-alarm guide. It covers how saving depends on the answers to the storage
 * permission request, the later button, the hint shown when both permissions are already held, the
 * title reveal, and the time and day pickers. Each guide() call is a new activity, but saved
 * alarms and granted permissions carry over within the test. The alarm is therefore deleted before
 * the next save can reuse ID 1.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.Manifest.permission.*
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.*
import com.cytaria.clock.dawdler.ui.mine.ProtectActivityLR
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstAddAlarmActivityLRTest {
    private fun guide() = Robolectric.buildActivity(FirstAddAlarmActivityLR::class.java).setup().get()
    private fun FirstAddAlarmActivityLR.days() = findViewById<LinearLayout>(R.id.edit_alarm_days_holder)

    @Test
    fun guideSetsTimeAndDaysAndSavesTheAlarm() {
        // refused: the refusal dialog still saves; no weekday makes a one-off today or tomorrow
        var activity = guide()
        // The first five days start ticked, so clicking them clears every weekday.
        for (i in 0..4) activity.days().getChildAt(i).performClick()
        activity.click(R.id.tv_add)
        val asked = shadowOf(activity).lastRequestedPermission
        // Both requested permissions are answered -1, PERMISSION_DENIED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { -1 })
        dialog().click(R.id.tv_cancel)
        var saved = AlarmClockUtils.getAlarmWithId(1)!!
        // With no weekday, days is -1 while the time is still ahead today and -2 otherwise.
        assertEquals(if (saved.timeInMinutes > Config.getCurrentDayMinutes()) -1 else -2, saved.days)
        assertTrue(saved.isEnabled && activity.isFinishing)

        // one of the two granted: one answer, the refusal dialog, and nothing saved before it
        AlarmClockUtils.deleteAlarmList(saved)
        // With write already granted, only read is requested, so the answer carries one result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        activity = guide()
        activity.click(R.id.tv_add)
        val read = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(read.requestCode, read.requestedPermissions, intArrayOf(-1))
        assertNull(AlarmClockUtils.getAlarmWithId(1))
        assertFalse(activity.isFinishing)
        dialog().click(R.id.tv_cancel)
        assertTrue(AlarmClockUtils.getAlarmWithId(1)!!.isEnabled && activity.isFinishing)

        activity = guide()
        activity.click(R.id.tv_later)
        assertTrue(activity.isFinishing)

        // With both permissions granted, no request is made and the hint dialog shows as soon as
        // the guide starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        activity = guide()
        // the permission hint opens the protection page
        dialog().click(R.id.tv_sure)
        assertEquals(ProtectActivityLR::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.click(R.id.iv_screen)
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.findViewById<TextView>(R.id.tv_title2)
        // After the reveal, the title must be shown, non-empty and tall enough for one line of
        // text.
        assertTrue("the title shows after the reveal", title.isShown && title.text.isNotEmpty() &&
            title.height - title.paddingTop - title.paddingBottom >= title.lineHeight)
        activity.click(R.id.ll_selected_time)
        dialog().findViewById<NumberPicker>(R.id.my_time_picker_hours).value = 6
        dialog().findViewById<NumberPicker>(R.id.my_time_picker_minutes).value = 30
        dialog().click(R.id.tvSure)
        assertEquals("06 30", activity.window.decorView.run { text(R.id.tv_hour) + " " + text(R.id.tv_minute) })
        activity.days().getChildAt(5).performClick()
        activity.click(R.id.tv_add)
        saved = AlarmClockUtils.getAlarmWithId(1)!!
        // 06:30 is 6*60+30 = 390 minutes. Adding the sixth day (bit 32) to the five default days
        // (31) gives 63.
        assertEquals(listOf(390, 63), listOf(saved.timeInMinutes, saved.days))
        assertTrue(saved.isEnabled && activity.isFinishing)
    }
}
