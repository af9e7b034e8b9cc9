/*
 * Drives the ring library screen against the stub server. It covers column paging twenty at a
 * time, preview play and pause, video rings in CoolVideoPlayerActivityLR, search with hot words
 * and history, setting a downloaded ring as the alarm sound, permission refusal, and failure
 * messages. Requests finish on other threads, so each step waits with until, which alternates
 * advancing the main looper and sleeping until a condition holds. open waits for the first page,
 * and row lays its list out so view holders exist.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.LRCancelReminderDialog
import com.cytaria.clock.dawdler.dialog.LRSetRingShowDialog
import com.cytaria.clock.dawdler.util.LRSearchHiUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubserver.StubServerRule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoolRingActivityLRTest {
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    @Before
    fun startServer() {
        // Every media source reports 5000 ms, so preview playback can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
    }

    /**
     * Runs at most 150 rounds, each advancing 100 ms of looper time and sleeping 20 ms of real
     * time. A condition therefore gets at least three real seconds before the test fails with the
     * given label.
     */
    private fun until(what: String, check: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    private fun open(): CoolRingActivityLR {
        val activity = Robolectric.buildActivity(CoolRingActivityLR::class.java).setup().get()
        // The first page holds 20 rows, so reaching that size means the first response has been
        // shown.
        until("first page") { activity.LRColumnList.size == 20 }
        return activity
    }

    private fun row(activity: CoolRingActivityLR, list: Int, position: Int, view: Int): View {
        val recycler = activity.findViewById<RecyclerView>(list)
        // An exact 1080 by 1920 measure and layout creates view holders for the visible rows;
        // without it, findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(view)
    }

    private fun setNetwork(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        // Up gives the active network a Wi-Fi transport; down leaves its capabilities empty.
        if (up) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun columnsListTwentyAPageUntilAShortPage() {
        val activity = open()
        // Three columns come back, and the first is selected and loaded; its first ring has ID
        // 1001.
        assertEquals(listOf("热门铃声", "视频铃声", "闹钟铃声"), activity.cloumnSub!!.map { it.name })
        assertTrue(activity.cloumnSub!![0].isSelected)
        assertEquals("1001", activity.LRColumnList[0].id)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        assertTrue(refresh.autoLoadMore())
        // Pages of 20, 20 and 5 give 40 and then 45 rows. The short page of 5 ends load more, so
        // the next autoLoadMore is refused.
        until("second page") { activity.LRColumnList.size == 40 && refresh.state == RefreshState.None }
        assertTrue(refresh.autoLoadMore())
        until("last page") { activity.LRColumnList.size == 45 && refresh.state == RefreshState.None }
        assertFalse("load more ends after a short page", refresh.autoLoadMore())
        // pull to refresh starts again from the first page
        assertTrue(refresh.autoRefresh())
        // A refresh drops the earlier pages and goes back to 20 rows.
        until("refreshed") { activity.LRColumnList.size == 20 && refresh.state == RefreshState.None }
        // another column, from its first page
        row(activity, R.id.re_column, 2, R.id.tv_column_name).let { (it.parent as View).performClick() }
        until("column 103") { activity.LRColumnList.size == 5 }
        assertEquals("103", activity.subId)
        assertTrue(activity.cloumnSub!![2].isSelected && !activity.cloumnSub!![0].isSelected)
    }

    @Test
    fun tapPlaysPreviewAndSecondTapPauses() {
        val activity = open()
        row(activity, R.id.re_ring_list, 1, R.id.iv_play).performClick()
        // The first tap starts the preview and marks the row playing. A second tap on the same row
        // pauses and clears the mark at once, with no waiting.
        until("playing") { activity.isPlaying() }
        assertTrue(activity.LRColumnList[1].isPlaying)
        row(activity, R.id.re_ring_list, 1, R.id.iv_play).performClick()
        assertFalse(activity.isPlaying())
        assertFalse(activity.LRColumnList[1].isPlaying)
    }

    @Test
    fun rowOpensPlayerOnItsVideoRings() {
        val activity = open()
        row(activity, R.id.re_column, 1, R.id.tv_column_name).let { (it.parent as View).performClick() }
        // Column 102 holds 8 video rings.
        until("video column") { activity.subId == "102" && activity.LRColumnList.size == 8 }
        (row(activity, R.id.re_ring_list, 0, R.id.tv_time_name).parent.parent as View).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CoolVideoPlayerActivityLR::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(CoolVideoPlayerActivityLR::class.java, intent).setup().get()
        assertEquals(activity.LRColumnList[0].title, player.findViewById<TextView>(R.id.tv_title).text.toString())
        // The player shows the ring's title and plays the URL of its first ar entry.
        assertEquals(activity.LRColumnList[0].ar[0].url,
            shadowOf(player.findViewById<android.widget.VideoView>(R.id.video_view)).videoURIString)
    }

    @Test
    fun searchByHotWordOrBoxWithHistoryNewestFirst() {
        val activity = open()
        val box = activity.findViewById<EditText>(R.id.ring_r)
        box.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_search).visibility)
        val tags = activity.findViewById<FlowLayout>(R.id.fl_jishenyiqu)
        // Opening the search panel loads six hot words. The fourth, 海浪, fills the box and runs a
        // search for it.
        until("hot words") { tags.childCount == 6 }
        tags.getChildAt(3).findViewById<TextView>(R.id.tv_ringName).performClick()
        until("results for 海浪") { activity.searchListLR.isNotEmpty() }
        assertEquals("海浪", box.text.toString())
        assertTrue(activity.searchListLR.all { it.name.contains("海浪") })
        (row(activity, R.id.re_ring_sslb, 0, R.id.tv_time_name).parent.parent as View).performClick()
        val player = Robolectric.buildActivity(CoolVideoPlayerActivityLR::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.searchListLR[0].name, player.findViewById<TextView>(R.id.tv_title).text.toString())
        // A typed search goes through the tv_search button rather than a tag.
        box.setText("钢琴曲")
        activity.findViewById<View>(R.id.tv_search).performClick()
        until("results for 钢琴曲") { activity.searchListLR.all { it.name.contains("钢琴曲") } }
        assertFalse("a short page ends load more", activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout2).autoLoadMore())
        // Ten short rounds give any stray load-more time to run. searchFrom still being 0 then
        // shows no page past the short one was requested.
        repeat(10) { Thread.sleep(30); until("idle") { true } }
        assertEquals("no page asked past a short one", 0, activity.searchFrom)
        val history = activity.findViewById<RecyclerView>(R.id.re_ring_ssls).adapter as LRSearchHiAdapter
        // History keeps both searches, newest first.
        assertEquals(listOf("钢琴曲", "海浪"), history.data)
        box.setText("无此铃声")
        activity.findViewById<View>(R.id.tv_search).performClick()
        val wss = activity.findViewById<TextView>(R.id.wss)
        until("not found") { wss.visibility == View.VISIBLE }
        // An unmatched search shows the 未搜索到…铃声 message around the typed words and hides the
        // result list.
        assertEquals("未搜索到无此铃声铃声", wss.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.re_ring_sslb).visibility)
        // Back closes the search panel. Clicking the box reopens it so the clear history button
        // can be reached.
        activity.onBackPressed()
        box.performClick()
        activity.findViewById<View>(R.id.tv_clear_history).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_no_search_history).visibility)
        assertTrue(LRSearchHiUtils().getHistoryList().isEmpty())
    }

    @Test
    fun setAsAlarmSoundDownloadsThenReusesTheFile() {
        // Write permission is granted up front, so the download starts without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open()
        row(activity, R.id.re_ring_list, 0, R.id.tv_download).performClick()
        until("result dialog") { ShadowDialog.getLatestDialog() is LRSetRingShowDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("设置成功", dialog.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("100%", activity.findViewById<TextView>(R.id.tv_load_percent).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_download).visibility)
        // A single file, 1001_birds.wav, lands in the app's external ringtone folder.
        val file = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_RINGTONES)!!.listFiles()!!.single()
        assertEquals("1001_birds.wav", file.name)
        // the system's media store holds the ring as an alarm sound, and it is the default one
        val alarm = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM)!!
        assertEquals(alarm.toString(), Settings.System.getString(activity.contentResolver, Settings.System.ALARM_ALERT))
        // The media row carries the ring's title and is flagged as an alarm sound, and its content
        // matches the downloaded bytes.
        activity.contentResolver.query(alarm, arrayOf(MediaStore.MediaColumns.TITLE, MediaStore.Audio.Media.IS_ALARM), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(activity.LRColumnList[0].title, it.getString(0))
            assertEquals(1, it.getInt(1))
        }
        assertArrayEquals(file.readBytes(), activity.contentResolver.openInputStream(alarm)!!.use { it.readBytes() })
        // the second time the file is there already: no download, the ring is set again
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        // With the server stopped, the second success can only come from the file already on disk.
        server.stop()
        row(activity, R.id.re_ring_list, 0, R.id.tv_download).performClick()
        // The new result dialog is told apart from the first by identity.
        until("second result dialog") { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals("设置成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(alarm, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM))
        // Querying the media store for the file's path still finds one row, so setting the ring
        // again reuses the entry.
        activity.contentResolver.query(MediaStore.Audio.Media.getContentUriForPath(file.path)!!, null, null, null, null)!!.use {
            assertEquals("a second set adds no row", 1, it.count)
        }
    }

    @Test
    fun refusedPermissionOffersSettingsOrReportsFailure() {
        // Runs the refusal twice on fresh screens, once choosing to open settings and once
        // cancelling.
        for (openSettings in listOf(true, false)) {
            val activity = open()
            row(activity, R.id.re_ring_list, 0, R.id.tv_download).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            // Denying the request brings up LRCancelReminderDialog, which says the storage
            // permission is needed.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            until("reminder") { ShadowDialog.getLatestDialog() is LRCancelReminderDialog }
            val reminder = ShadowDialog.getLatestDialog()
            assertEquals("设置铃声需要你允许获取系统存储权限！", reminder.findViewById<TextView>(R.id.tv_content).text.toString())
            reminder.findViewById<View>(if (openSettings) R.id.btn_open else R.id.tv_cancel).performClick()
            if (openSettings) {
                // Opening settings starts the application details settings screen; cancelling
                // instead shows the result dialog reporting failure.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
            } else {
                assertEquals("未开通相应权限，设置失败", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_status).text.toString())
            }
        }
    }

    @Test
    fun failedRequestsEndTheSpinnerAndSayWhy() {
        val activity = open()
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // With the server stopped but the network reported up, the refresh fails with the load
        // failure toast and the spinner still ends.
        server.stop()
        setNetwork(up = true)
        assertTrue(refresh.autoRefresh())
        until("refresh ended") { refresh.state == RefreshState.None && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        // a failed download says whether the network is down
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A download that fails while the network is up reports an audio download failure. Row 3,
        // with the network down, reports the connection error instead, and both hide the download
        // panel.
        row(activity, R.id.re_ring_list, 2, R.id.tv_download).performClick()
        until("download failed") { ShadowToast.getTextOfLatestToast() == "音频下载失败！" }
        setNetwork(up = false)
        row(activity, R.id.re_ring_list, 3, R.id.tv_download).performClick()
        until("network down") { ShadowToast.getTextOfLatestToast() == "网络连接异常！" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_download).visibility)
    }
}
