/*
 * Adds a city to the world-time list from a full city list that can be filtered by a search box.
 * initJkView loads the cities, binds the list and wires the search-mode toggles and item clicks.
 * Each text change cancels the running SearchListTask and starts a new one. The task scans
 * contactList in the background, then hands its matches to filterList on the UI thread. A click
 * adds the city through ZonesTimeUtils and finishes with RESULT_OK, unless that city is already
 * stored.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.ZonesTimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.adapter.CityAdapter
import com.cytaria.clock.dawdler.ui.alarm.worldtime.data.CityData
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.ui.alarm.worldtime.widget.ContactListViewImpl
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

class AddCityClockActivityLR : LRBaseActivity(), TextWatcher {
    /**
     * Full city list, loaded once in initJkView; both the unfiltered list and every search read
     * from it.
     */
    var contactList: List<CityItem>? = null
    /**
     * Set and cleared by the search and back clicks; item clicks and the search task read it to
     * decide which list is showing.
     */
    var inSearchMode = false
    /**
     * Guards only onPostExecute, which swaps filterList and rebinds the list.
     */
    private val searchLock = Any()
    /**
     * Latest search task; afterTextChanged cancels it before replacing it.
     */
    private var curSearchTask: SearchListTask? = null
    var filterList: MutableList<CityItem>? = null

    /**
     * Trimmed, upper-cased query passed to the newest search task.
     */
    private var searchString: String? = null

    override fun setJkLayoutId(): Int {
        return R.layout.activity_add_city_clock
    }

    override fun initJkData() {

    }

    override fun initJkView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_world_top))
        LRStatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "世界时间"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Entering search mode shows the full list again and hides the no-results view until a
        // search completes.
        findViewById<LinearLayout>(R.id.ll_search_click).setOnClickListener {
            inSearchMode = true
            findViewById<LinearLayout>(R.id.ll_search_tv).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_search_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_search_et).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_search_empty).visibility = View.GONE
            var adapter = CityAdapter(this, R.layout.view_contact_list_item, contactList)
            findViewById<ContactListViewImpl>(R.id.listview).setInSearchMode(true)
            findViewById<ContactListViewImpl>(R.id.listview).setAdapter(adapter)
        }

        // Leaving search mode restores the unfiltered list and drops the previous matches.
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            inSearchMode = false
            findViewById<LinearLayout>(R.id.ll_search_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_search_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search_et).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search_empty).visibility = View.GONE
            var adapter = CityAdapter(this, R.layout.view_contact_list_item, contactList)
            findViewById<ContactListViewImpl>(R.id.listview).setInSearchMode(false)
            findViewById<ContactListViewImpl>(R.id.listview).setAdapter(adapter)
            // Clearing here means that, when search mode is entered again, clicks index
            // contactList, which is the list then shown, not old matches.
            filterList?.clear()
            toHideSoft()
        }

        // Setting empty text fires afterTextChanged, and an empty query matches every city because
        // indexOf("") is 0.
        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener {
            findViewById<EditText>(R.id.input_search_query).setText("")
        }


        filterList = ArrayList<CityItem>()
        contactList = CityData.getSampleContactList()
        val adapter = CityAdapter(this, R.layout.view_contact_list_item, contactList)
        findViewById<ContactListViewImpl>(R.id.listview).setFastScrollEnabled(true)
        findViewById<ContactListViewImpl>(R.id.listview).setAdapter(adapter)


        // Set listener
        findViewById<ContactListViewImpl>(R.id.listview).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?, v: View?,
                    position: Int, id: Long
                ) {
                    // Picks the list the adapter is showing so that position lines up. For
                    // example, with 3 matches, position 1 is filterList[1]; with no matches the
                    // click falls back to contactList.
                    var shownList: List<CityItem>?
                    if (inSearchMode) {
                        if ((filterList?.size ?: 0) > 0) {
                            shownList = filterList
                        } else {
                            shownList = contactList
                        }
                    } else {
                        shownList = contactList
                    }
                    var cityList = ZonesTimeUtils.getCityList()
                    // contains relies on CityItem equality; a city already added leaves the screen
                    // open and changes nothing.
                    if (cityList.contains(shownList!![position])) {
                        return
                    }
                    ZonesTimeUtils.insertCity(shownList[position])
                    // RESULT_OK tells the caller that a city was inserted.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        findViewById<EditText>(R.id.input_search_query).addTextChangedListener(this)
    }

    /**
     * Hides the keyboard using the window token of the current decor view.
     */
    private fun toHideSoft() {
        ///////////////////////////////获取当前Activity的view对象////////////////////////////
        val view: View = window.peekDecorView()

        ///////////////////////////////隐藏软件盘////////////////////////////
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        var queryEt = findViewById<EditText>(R.id.input_search_query)
        // Get search string
        var str = queryEt.text.toString()
        // Strip leading and trailing whitespace
        val trimmed = str.trim { it <= ' ' }
        // Upper-casing makes full-name matching case-insensitive; for example, "  tok " becomes
        // "TOK".
        searchString = trimmed.uppercase()

        // Cancel any running search
        if (curSearchTask != null && curSearchTask!!.status != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask?.cancel(true)
            } catch (ex: Exception) {
                Log.i("AddCityClockActivity", "Fail to cancel running search task")
            }
        }

        // Start async search
        curSearchTask = SearchListTask()
        curSearchTask!!.execute(searchString)
    }


    /**
     * One instance per query; its matches stay in its own list until onPostExecute publishes them.
     */
    inner class SearchListTask : AsyncTask<String?, Void, String?>() {
        // This task's matches; filterList takes them on the UI thread when they are shown.
        private val found = ArrayList<CityItem>()

        /**
         * Returns null; results travel through found rather than through the return value.
         */
        public override fun doInBackground(vararg params: String?): String? {
            // Basic search (full name case-insensitive)
            val searchPart = params[0]!!
            // Leaving search mode while the task runs skips the scan, so nothing is found.
            if (inSearchMode) {
                val contacts = contactList!!
                for (p in contacts) {
                    val fullName: String = p.fullName.uppercase()
                    // Substring test, so "TOK" matches "TOKYO" anywhere in the upper-cased full
                    // name.
                    val fullNameMatch = fullName.indexOf(searchPart) > -1
                    val nickName: String = p.nickName
                    // nickName is compared as stored, without upper-casing, against the
                    // upper-cased query.
                    val nickNameMatch = nickName.indexOf(searchPart) > -1
                    if (fullNameMatch || nickNameMatch) {
                        found.add(p)
                    }
                }
            }
            return null
        }

        public override fun onPostExecute(result: String?) {
            synchronized(searchLock) {
                // Results that arrive after the user has left search mode are discarded, so the
                // restored full list stays on screen.
                if (inSearchMode) {
                    filterList = found
                    // Shows the no-results view when the query matched nothing, and hides it
                    // otherwise.
                    if ((filterList?.size ?: 0) > 0) {
                        findViewById<LinearLayout>(R.id.ll_search_empty).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_search_empty).visibility = View.VISIBLE
                    }
                    var adapter = CityAdapter(this@AddCityClockActivityLR, R.layout.view_contact_list_item, filterList)

                    findViewById<ContactListViewImpl>(R.id.listview).setInSearchMode(true)
                    findViewById<ContactListViewImpl>(R.id.listview).setAdapter(adapter)
                }
            }
        }
    }
}
