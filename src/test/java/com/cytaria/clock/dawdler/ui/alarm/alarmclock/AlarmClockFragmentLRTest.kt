/*
 * Tests the alarm list fragment hosted in a plain activity inside a DrawerLayout: the first-run
 * guide, rows and their switches, opening the drawer, and the add, edit and delete round trip
 * through AddAlarmActivityLR. Alarms go into storage through AlarmClockUtils before host runs, and
 * scheduling is read back through the AlarmManager shadow. FakeMedia is registered as the media
 * provider, so the add screen's ring list finds one system sound.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.*
import com.cytaria.clock.dawdler.util.LRSPUtils
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit

/** The system's sounds: one alarm sound. */
class FakeMedia : ContentProvider() {
    override fun onCreate() = true
    /**
     * Only URIs containing "internal" get the one row, and its four values fill the caller's
     * projection columns in the order given. Any other URI gets an empty cursor.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { if ("internal" in "$u") addRow(arrayOf(7, "Bell", "content://media/internal/audio/media", "b")) }
    override fun getType(u: Uri) = null
    /**
     * Writes change nothing: insert returns no URI, and delete and update report zero rows.
     */
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlarmClockFragmentLRTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var drawer: DrawerLayout

    /**
     * The fragment takes the drawer in newInstance, so the test builds one by hand. It has a
     * full-size content frame with a generated ID to hold the fragment, and a 300-pixel START
     * drawer for iv_left to open. commitNow and idle make the fragment's views ready before the
     * test reads them.
     */
    private fun host() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        drawer = DrawerLayout(activity)
        val content = FrameLayout(activity).apply { id = View.generateViewId() }
        drawer.addView(content, DrawerLayout.LayoutParams(-1, -1))
        drawer.addView(View(activity), DrawerLayout.LayoutParams(300, -1, Gravity.START))
        activity.setContentView(drawer)
        activity.supportFragmentManager.beginTransaction().add(content.id, AlarmClockFragmentLR.newInstance(drawer)).commitNow()
        idle()
    }

    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Idles first, so list changes made by the last click are bound before the row is fetched.
     */
    private fun row(i: Int): View = idle().let { activity.findViewById<RecyclerView>(R.id.rcv_alarm_list).row(i) }
    private fun View.texts(vararg ids: Int) = ids.joinToString(" ") { text(it) }
    /**
     * Builds the add screen from the last intent the host started, so it must follow a click that
     * starts one.
     */
    private fun addScreen() = Robolectric.buildActivity(AddAlarmActivityLR::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    private fun emptyShown() = activity.findViewById<View>(R.id.ll_alarm_empty).isShown

    @Test
    fun listShowsAlarmsSwitchesThemAndOpensThem() {
        // 23*60+59 = 1439 minutes, and days 127 reads as 每天. The 00:00 alarm still comes first in
        // the list although it is inserted second.
        AlarmClockUtils.insertAlarm(alarm(2, 23 * 60 + 59, 127, label = "起床"))
        AlarmClockUtils.insertAlarm(alarm(1, 0, 127, on = false))
        host()
        // Clicking the guide removes it and stores isGuideFirst; the other tests set that flag up
        // front to skip the guide.
        activity.click(R.id.lr_guide_view)
        assertNull(activity.findViewById(R.id.lr_guide_view))
        assertTrue(LRSPUtils.getInstance().getBoolean("isGuideFirst", false))

        assertEquals("00:00 未开启", row(0).texts(R.id.tv_time, R.id.tv_ring_time))
        assertEquals("23:59 起床 每天", row(1).texts(R.id.tv_time, R.id.tv_time_name, R.id.tv_weekday))
        assertTrue(row(1).text(R.id.tv_ring_time).endsWith("后响铃"))

        // Unticking the enabled alarm disables it in storage and cancels its schedule. Ticking the
        // disabled one enables and arms it.
        row(1).click(R.id.file_check)
        assertFalse(AlarmClockUtils.getAlarmWithId(2)!!.isEnabled)
        assertTrue(armed().scheduledAlarms.isEmpty())
        row(0).click(R.id.file_check)
        assertTrue(AlarmClockUtils.getAlarmWithId(1)!!.isEnabled)
        assertEquals(1, armed().scheduledAlarms.size)

        activity.click(R.id.iv_left)
        // nothing draws here, so the slide is stepped by hand
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(Gravity.START))

        // Tapping a row opens the add screen filled from that alarm, here with hour 23.
        row(1).performClick()
        assertEquals("23", addScreen().window.decorView.text(R.id.tv_hour))
    }

    @Test
    fun tickingAnAlarmWithNoDayLeavesItOff() {
        LRSPUtils.getInstance().put("isGuideFirst", true)
        // Days 0 means no weekday is chosen, so the tick does not hold: the row stays 未开启 and
        // unchecked, and nothing is armed.
        AlarmClockUtils.insertAlarm(alarm(3, 12 * 60, 0, on = false))
        host()
        row(0).click(R.id.file_check)
        assertEquals("未开启", row(0).text(R.id.tv_ring_time))
        assertFalse(row(0).findViewById<CheckBox>(R.id.file_check).isChecked)
        assertTrue(armed().scheduledAlarms.isEmpty())
    }

    @Test
    fun addsEditsAndDeletesAnAlarm() {
        LRSPUtils.getInstance().put("isGuideFirst", true)
        // Registering FakeMedia under the authority "media" routes the ring list's system sound
        // query to it. Every media source reports 1000 ms, so the chosen ring can be prepared and
        // played.
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        host()
        assertNull(activity.findViewById(R.id.lr_guide_view))
        assertTrue(emptyShown())

        activity.click(R.id.bt_alarm)
        val add = addScreen()
        add.click(R.id.ll_time)
        // 6 hours 45 minutes is stored as 6*60+45 = 405 minutes.
        dialog().findViewById<NumberPicker>(R.id.my_time_picker_hours).value = 6
        dialog().findViewById<NumberPicker>(R.id.my_time_picker_minutes).value = 45
        dialog().click(R.id.tvSure)
        // Day children 0 and 2 give bits 1 and 4, so days is 5 and the row reads 周一 周三.
        add.findViewById<LinearLayout>(R.id.ll_days).run { getChildAt(0).performClick(); getChildAt(2).performClick() }
        add.click(R.id.ll_label)
        dialog().findViewById<EditText>(R.id.ring_center_et_name).setText("晨跑")
        dialog().click(R.id.ring_center_btn_sure)
        add.findViewById<SeekBar>(R.id.sb_volume).progress = 60
        add.findViewById<SeekBar>(R.id.sb_delay).progress = 12
        // This row gives the Bell sound, whose saved URI is the provider row's base URI with ID 7
        // appended.
        add.findViewById<RecyclerView>(R.id.rcv_ring).row(1).performClick()
        idle()
        assertTrue(RingUtil.isPlaying())
        add.click(R.id.tv_save)

        val saved = AlarmClockUtils.getAlarmList().single()
        assertEquals("405 5 60 15 晨跑 Bell content://media/internal/audio/media/7",
            saved.run { "$timeInMinutes $days $volume $delayTimeInMinutes $label $soundTitle $soundUri" })
        assertTrue(saved.isEnabled && saved.id > 0 && add.isFinishing)
        assertEquals("06:45 周一 周三", row(0).texts(R.id.tv_time, R.id.tv_weekday))
        assertNotNull(triggerOf(saved))

        row(0).performClick()
        // Deleting needs the confirmation dialog. After it, storage is empty, the trigger is gone
        // and the empty view returns.
        addScreen().click(R.id.tv_delete)
        dialog().click(R.id.delete_reminder_hint_sure)
        assertTrue(AlarmClockUtils.getAlarmList().isEmpty())
        assertNull(triggerOf(saved))
        assertTrue(emptyShown())
    }
}
