/*
 * Lets the user browse a catalogue of rings, preview them and set one as the alarm sound. At
 * start, getData fetches the catalogue's columns, selects the first one and loads its rings. A
 * search panel of hot words and history leads to paged search results, which SmartRefreshLayout
 * and the adapter's load-more drive through searchFrom. One MediaPlayer plays every preview, and
 * type tells onPreviewEnd which list's rows to clear. Setting a ring is an ordered chain that
 * shares mAudioBeanLR: PlayClickListener stores the row, then checkAndRequestPermission, the
 * permission consumer, downloadVideo, the download listener and finally toRing, which shows the
 * result dialog.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.audio.list.adapter.base.AudioItemAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.bean.LRColumnSutBean
import com.cytaria.clock.dawdler.dialog.LRSetRingShowDialog
import com.cytaria.clock.dawdler.lrapi.RING_URL
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRLogUtils
import com.cytaria.clock.dawdler.util.LRSearchHiUtils
import com.cytaria.clock.dawdler.util.LRToastUtils
import com.cytaria.clock.dawdler.util.isInternetAvailable
import com.filedownloader.library.core.task.DownloadTask
import com.ringtone.adapter.base.list.RingListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Its fields are public so that the listener and loader classes built around it can read and
 * change them.
 */
class CoolRingActivityLR() : LRBaseActivity() {

    /**
     * Set in getData to the first column's id, before the first getDataList.
     */
    var subId : String? = null
    /**
     * The fetched columns without the carousel one; getData marks the first as selected.
     */
    var cloumnSub: List<LRColumnSutBean.Data.Col>? = null
    /**
     * Rows of the chosen column; the preview handlers set and clear their isPlaying flags.
     */
    var LRColumnList: MutableList<LRColumnListBean.Data> = ArrayList()
    /**
     * Row last tapped in the column list, so a second tap on the same playing row pauses instead
     * of restarting.
     */
    private var mPosition = 0
    /**
     * Row whose ring is to be set; PlayClickListener stores it, downloadVideo and toRing read it.
     */
    var mAudioBeanLR: LRColumnListBean.Data? = null

    /**
     * Which list the running preview came from: onPreviewEnd clears the column list when 0 and the
     * search list otherwise.
     */
    var type = 0

    var columnSubAdapter: LRColumnSubAdapter? = null
    var columnListAdapter: LRColumnListAdapter? = null


    /**
     * Asks for page 0 of 20 columns; any exception in the request or the handling goes to
     * toException.
     */
    private fun getData() {
        MainScope().launch {
            try {
                val params = HashMap<String, Any>()
                params["a"] = "d5be54d3df6bddba"
                params["id"] = "324821"
                params["px"] = 0
                params["ps"] = 20
                // A fresh token per request: a random UUID with its four dashes removed, 32 hex
                // characters.
                params["tc"] = UUID.randomUUID().toString().replace("-", "")

                RetrofitClientLR(RING_URL).service.getColumnSub(params)
                    .run {
                        data?.cols?.apply {
                            // the carousel column is not offered as a ring category
                            cloumnSub = filter { it.name != "轮播图" }
                            // The first column is selected and its id becomes subId before
                            // getDataList runs, so the list shows that column.
                            cloumnSub!![0].isSelected = true
                            subId = cloumnSub!![0].id
                            LRLogUtils.d("subid ${cloumnSub!![0].id}")
                            columnSubAdapter?.setNewInstance(cloumnSub as MutableList<LRColumnSutBean.Data.Col>?)
                            getDataList()
                            // The column click listener is attached only once columns exist.
                            columnSubAdapter?.setOnItemClickListener(CoolRingActivityLRColumnClickListener(ColumnListOwner(this@CoolRingActivityLR)))
                        }
                    }

            } catch (e: Exception) {
                toException(e)
            }
        }
    }


    /**
     * Toggles a preview. Tapping row 3 plays it and sets mPosition to 3; tapping row 3 again while
     * it plays pauses and clears every row; tapping row 5 then plays 5 instead.
     */
    inner class ColumnItemClickListener() : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (isPlaying() && mPosition == position) {
                pause()
                LRColumnList.forEach { it.isPlaying = false }
                columnListAdapter?.notifyDataSetChanged()
            } else {
                type = 0
                play(LRColumnList!![position].audiourl)
                // Rows are marked by id, not position, so every row sharing that id shows as
                // playing.
                LRColumnList.forEach { it.isPlaying = it.id == LRColumnList!![position].id }
                columnListAdapter?.notifyDataSetChanged()
            }
            // Updated on both branches, so the pause test always compares with the last tap.
            mPosition = position
        }
    }

    inner class PlayClickListener : RingListAdapter.OnPlayClickListener {
        override fun onClick(beanLR: LRColumnListBean.Data) {
            mAudioBeanLR = beanLR
            checkAndRequestPermission()
        }
    }

    /**
     * Fetches page searchFrom of 20 results for searchContent. With 45 results the pages hold 20,
     * 20 and 5; the third is short, so load-more is switched off.
     */
    private suspend fun getSearchList(){
        try {
            // The layout manager is set again on each page.
            re_ring_sslb.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
            val map = HashMap<String,Any>()
            //adid 为adid  w=音乐名称 px 为分页码  ps 为分页一页的条数
            map.put("a","YOUR_APP_ID")

            map.put("w",searchContent!!)
            map.put("px",searchFrom)
            map.put("ps",20)
            val randomString = UUID.randomUUID().toString()
            map["tc"] = randomString.replace("-","")
            val bean = RetrofitClientLR(RING_URL).service.getSearchLbList(map)
            // The spinner that started this call stops first, refresh for page 0 and load-more
            // otherwise, so it also stops on an empty answer.
            if (searchFrom==0){
                refreshLayout2.finishRefresh()
            }else{
                refreshLayout2.finishLoadMore()
            }
            // Only a first page with no data shows the not-found message in wss and hides the
            // list.
            if (searchFrom==0&&bean.data==null){
                refreshLayout2.visibility = View.VISIBLE
                re_ring_sslb.visibility = View.GONE
                wss.visibility = View.VISIBLE
                wss.text = "未搜索到"+searchContent+"铃声"
            }else{
                LRLogUtils.e("get search list ${bean.data?.size}")
                if (bean.data!!.size<20){
                    refreshLayout2.setEnableLoadMore(false)
                }else{
                    refreshLayout2.setEnableLoadMore(true)
                }
                // Page 0 replaces the list; later pages are appended to the same searchListLR.
                if (searchFrom==0){
                    searchListLR = bean.data
                    searchListAdapter?.setNewInstance(searchListLR)
                }else{
                    searchListLR.addAll(bean.data)
                    searchListAdapter?.setList(searchListLR)
                }
                // A tapped result opens the player page, its title, singer and audio url put into
                // a JSON string by templates.
                searchListAdapter!!.setOnItemClickListener { _, _, position ->
                    val playUrl = searchListLR[position].playUrl
                    val name = searchListLR[position].name
                    val artistsName = searchListLR[position].artistsName
                    val content = "{\"title\":\"$name\",\"singer\":\"$artistsName\",\"songMid\":\"$playUrl\"}"
                    showMain(this@CoolRingActivityLR,2,content)
                }

                // Each load-more raises searchFrom by one and fetches that page.
                searchListAdapter!!.loadMoreModule.setOnLoadMoreListener { searchFrom++
                    lifecycleScope.launchWhenCreated {
                        getSearchList()
                    } }
                // The adapter's own load-more ends with the short page too, or it keeps asking.
                if (bean.data!!.size<20) searchListAdapter!!.loadMoreModule.loadMoreEnd()
            }
        } catch (e: Exception) {
            // On failure the matching spinner is stopped as well before the toast.
            if (searchFrom==0){
                refreshLayout2.finishRefresh()
            }else{
            refreshLayout2.finishLoadMore()
            }
            toException(e)
        }
    }

    /** The page (px, from 0) of the chosen column's list that getDataList asks for. */
    var from = 0
    /** The page (px, from 0) of the search results that getSearchList asks for. */
    var searchFrom = 0
    var searchContent: String? = null
    var searchListLR: MutableList<LRColumnListBean.Data> = ArrayList()
    var mSearchPosition = 0
    /** Where the running search came from: "flow" (a hot word), "input" (the search box) or "history". */
    var status = ""

    var searchListAdapter: AudioItemAdapter? = null
    var searchHistoryAdapter: LRSearchHiAdapter? = null

    /**
     * Found lazily, so the first use has to come after the layout from setJkLayoutId is in place.
     */
    private val re_ring_sslb: RecyclerView by lazy { findViewById(R.id.re_ring_sslb) }
    private val refreshLayout2: SmartRefreshLayout by lazy { findViewById(R.id.refreshLayout2) }
    private val wss: TextView by lazy { findViewById(R.id.wss) }

    /**
     * The only player; play releases the previous one before making a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * At most one download runs; downloadVideo and onDestroy cancel the earlier one.
     */
    private var downloadTask: DownloadTask? = null

    override fun setJkLayoutId(): Int = R.layout.activity_cool_ring

    /**
     * Wires both lists, their pull-to-refresh and the search box; data loads later in initJkData.
     */
    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }

        // The catalogue's columns above the chosen column's rings.
        columnSubAdapter = LRColumnSubAdapter()
        val columns = findViewById<RecyclerView>(R.id.re_column)
        columns.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        columns.adapter = columnSubAdapter
        columnListAdapter = LRColumnListAdapter()
        columnListAdapter!!.setOnPreviewClickListener(ColumnItemClickListener())
        columnListAdapter!!.setOnPlayClickListener(PlayClickListener())
        val rings = findViewById<RecyclerView>(R.id.re_ring_list)
        rings.layoutManager = LinearLayoutManager(this)
        rings.adapter = columnListAdapter
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Pulling down starts again at page 0; loading more asks for the next page.
        refreshLayout.setOnRefreshListener {
            from = 0
            getDataList()
        }
        refreshLayout.setOnLoadMoreListener {
            from++
            getDataList()
        }

        // Search: hot words and history, then the results.
        val searchListOwner = SearchListOwner(this)
        searchListAdapter = AudioItemAdapter()
        searchListAdapter!!.setOnPreviewClickListener(CoolRingActivityLRSearchItemClickListener(searchListOwner))
        searchListAdapter!!.setPlayItemListener(CoolRingActivityLRSearchPlayClickListener(searchListOwner))
        re_ring_sslb.adapter = searchListAdapter
        // A pull-down on the results starts again at page 0.
        refreshLayout2.setOnRefreshListener {
            searchFrom = 0
            lifecycleScope.launch { getSearchList() }
        }
        // Pulling past the end asks the adapter's load-more, which fetches the next page once.
        refreshLayout2.setOnLoadMoreListener { searchListAdapter!!.loadMoreModule.loadMoreToLoading() }
        searchHistoryAdapter = LRSearchHiAdapter()
        // Tapping a history entry searches it again with source "history".
        searchHistoryAdapter!!.setOnItemClickListener { _, _, position ->
            search(searchHistoryAdapter!!.data[position], "history")
        }
        val history = findViewById<RecyclerView>(R.id.re_ring_ssls)
        history.layoutManager = LinearLayoutManager(this)
        history.adapter = searchHistoryAdapter
        // The history view is rebuilt after clearing, so its section hides.
        findViewById<View>(R.id.tv_clear_history).setOnClickListener {
            LRSearchHiUtils().clearHistory()
            showHistory()
        }
        val searchBox = findViewById<EditText>(R.id.ring_r)
        searchBox.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showSearchPanel() }
        searchBox.setOnClickListener { showSearchPanel() }
        // Returns true only for the search key, so other editor actions keep their default
        // handling.
        searchBox.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(view.text.toString(), "input")
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.tv_search).setOnClickListener { search(searchBox.text.toString(), "input") }
    }

    /**
     * Columns, hot words and the stored history load independently.
     */
    override fun initJkData() {
        getData()
        lifecycleScope.launch { CoolRingActivityLRRmssListLoader(this@CoolRingActivityLR).load() }
        showHistory()
    }

    /** The hot words and the history, in place of the columns or the results. */
    private fun showSearchPanel() {
        findViewById<View>(R.id.ll_main).visibility = View.GONE
        refreshLayout2.visibility = View.GONE
        findViewById<View>(R.id.ll_search).visibility = View.VISIBLE
    }

    /** Searches a word typed in the search box or taken from the history, as a tapped hot word does. */
    private fun search(word: String, source: String) {
        val content = word.trim()
        if (content.isEmpty()) {
            LRToastUtils.showShort("请输入铃声名称")
            return
        }
        toHideSoft()
        searchContent = content
        val searchBox = findViewById<EditText>(R.id.ring_r)
        // The box is rewritten only when it differs: typing "  bell " searches "bell" and the box
        // becomes "bell".
        if (searchBox.text.toString() != content) searchBox.setText(content)
        LRSearchHiUtils().insertHistory(content)
        showHistory()
        status = source
        if (isPlaying()) pause()
        toRefreshSearchData()
    }

    /** The search history, newest first; its section is hidden while it is empty. */
    private fun showHistory() {
        // The emptiness check runs before the list is reversed in place.
        val historyList = LRSearchHiUtils().getHistoryList()
        findViewById<LinearLayout>(R.id.ll_no_search_history).visibility =
            if (historyList.isEmpty()) View.GONE else View.VISIBLE
        historyList.reverse()
        searchHistoryAdapter?.setNewInstance(historyList)
    }

    /** Reloads the chosen column's rings from the first page, with the pull-down spinner. */
    fun toRefreshGetData() {
        // When autoRefresh starts, its listener resets from to 0 and calls getDataList; when it
        // does not, getDataList runs directly with from unchanged.
        if (!findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()) getDataList()
    }

    /** Shows the results in place of the hot words and reloads them for searchContent from the first page. */
    fun toRefreshSearchData() {
        findViewById<View>(R.id.ll_main).visibility = View.GONE
        findViewById<View>(R.id.ll_search).visibility = View.GONE
        refreshLayout2.visibility = View.VISIBLE
        re_ring_sslb.visibility = View.VISIBLE
        wss.visibility = View.GONE
        // When autoRefresh does not start, page 0 is set and fetched here instead of in the
        // refresh listener.
        if (!refreshLayout2.autoRefresh()) {
            searchFrom = 0
            lifecycleScope.launch { getSearchList() }
        }
    }

    /**
     * Hides the keyboard through the search box's window token.
     */
    fun toHideSoft() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.ring_r).windowToken, 0)
    }

    /** Plays a ring's preview from its start, in place of any preview playing. */
    fun play(url: String?) {
        // The earlier player is released first, so two previews never overlap.
        mediaPlayer?.release()
        mediaPlayer = null
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(url)
            // Playback starts only once prepareAsync finishes preparing, which does not block the
            // UI thread.
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { onPreviewEnd() }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener { _, _, _ ->
                onPreviewEnd()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            onPreviewEnd()
            toException(e)
        }
    }

    fun pause() {
        // Pauses only a playing player, since MediaPlayer throws on pause in some other states.
        if (isPlaying()) mediaPlayer?.pause()
    }

    /**
     * False when there is no player.
     */
    fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    /** The preview stopped by itself: no row of the list it came from (type 0 columns, 1 search) shows it playing. */
    private fun onPreviewEnd() {
        if (type == 0) {
            LRColumnList.forEach { it.isPlaying = false }
            columnListAdapter?.notifyDataSetChanged()
        } else {
            searchListLR.forEach { it.isPlaying = false }
            searchListAdapter?.notifyDataSetChanged()
        }
    }

    /** Asks the storage permission the ring file needs; the answer goes to CoolRingActivityLRPermissionConsumer. */
    fun checkAndRequestPermission() {
        // requestEach emits one result per permission, and the consumer gets each.
        RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(CoolRingActivityLRPermissionConsumer(this))
    }

    /** Downloads the chosen ring's audio (mAudioBeanLR), showing the progress, then sets it (toRing); a file downloaded before is used as it is. */
    fun downloadVideo() {
        // Does nothing when no row was chosen; the label restarts at 0% for the new download.
        val bean = mAudioBeanLR ?: return
        findViewById<TextView>(R.id.tv_load_percent).text = "0%"
        downloadTask?.cancel()
        downloadTask = DownloadTask(bean.audiourl, ringFile(bean), CoolRingActivityLRDownloadListener(this))
        downloadTask!!.start()
    }

    /**
     * The app's external ringtones folder, or files/ring when getExternalFilesDir returns null. A
     * row with id 42 and url ending in a/b.mp3 gives 42_b.mp3, so downloadVideo and toRing derive
     * the same path.
     */
    private fun ringFile(bean: LRColumnListBean.Data): File {
        val dir = getExternalFilesDir(Environment.DIRECTORY_RINGTONES) ?: File(filesDir, "ring")
        return File(dir, bean.id + "_" + Uri.parse(bean.audiourl).lastPathSegment)
    }

    /** Sets the downloaded ring (mAudioBeanLR) as the alarm sound and shows how it went; any thread may call it. */
    fun toRing() {
        // Run on the UI thread because the download listener may call it from another thread.
        runOnUiThread {
            val bean = mAudioBeanLR
            if (bean != null && !isFinishing) {
                // done is read right after setDefaultRing returns: dialog 0 if onSuccess already
                // ran, 1 otherwise.
                var done = false
                // title falls back to name and singer to artistsName, so rows from either list
                // have both.
                RingSetUtil.setDefaultRing(this, ringFile(bean).path, bean.title ?: bean.name,
                    bean.singer ?: bean.artistsName, object : RingSetUtil.Listener {
                        override fun onSuccess() {
                            done = true
                        }
                    })
                LRSetRingShowDialog(this, if (done) 0 else 1).show()
            }
        }
    }

    /** The storage permission was refused: setting the ring failed. */
    fun toShowPermissionFail() {
        // Dialog 1 is the same failure dialog toRing shows.
        LRSetRingShowDialog(this, 1).show()
    }

    /** A request failed: says whether the network is down or the catalogue did not answer. */
    fun toException(e: Exception) {
        // Logged, then a toast chosen by whether the internet is reachable.
        LRLogUtils.e("cool ring request failed: $e")
        LRToastUtils.showShort(if (isInternetAvailable()) "加载失败，请稍后重试" else "网络连接异常，请检查网络")
    }

    /** Opens the player page on a search result; content is its JSON (title, singer, songMid: its audio), type 2 a search result. */
    fun showMain(activity: Activity, type: Int, content: String) {
        // The content is Base64-encoded into the bundle, and LR_VIDEOTOVIDEO is passed empty.
        val bundle = Bundle()
        bundle.putString(LRGlobalLR.LR_VIDEOTOVIDEO, "")
        bundle.putString(LRGlobalLR.LR_BSAHE64, Utils.base64Encode(content))
        Utils.jumpActivity(activity, CoolVideoPlayerActivityLR::class.java, bundle, false)
    }

    override fun onBackPressed() {
        // While the search panel or results show, back returns to the main view; only a back from
        // the main view leaves the activity.
        if (findViewById<View>(R.id.ll_main).visibility != View.VISIBLE) {
            toHideSoft()
            findViewById<View>(R.id.ll_search).visibility = View.GONE
            refreshLayout2.visibility = View.GONE
            findViewById<View>(R.id.ll_main).visibility = View.VISIBLE
            // Moving focus to ll_top takes it off the search box, so focusing the box later
            // reopens the panel.
            findViewById<View>(R.id.ll_top).requestFocus()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A preview never keeps playing in the background; its rows are cleared as if it had ended.
     */
    override fun onPause() {
        super.onPause()
        if (isPlaying()) {
            pause()
            onPreviewEnd()
        }
    }

    /**
     * The download is cancelled and the player released before the activity is torn down.
     */
    override fun onDestroy() {
        downloadTask?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
