/*
 * Handles a tap on one entry of a search-word list: the word at index in rmSearchBean.data becomes
 * the activity's searchContent and fills the ring_r input. The word is then saved through
 * LRSearchHiUtils, and the reread history decides whether the history section shows and what
 * searchHistoryAdapter lists. Last, the activity's status becomes flow, playback is paused if
 * running, and the search results refresh.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRRmSearchBean
import com.cytaria.clock.dawdler.util.LRSearchHiUtils

//点击搜索词：填入搜索框、记录搜索历史并刷新搜索结果
class RmssSearchClickListener(
    private val owner: RmssListOwner,
    private val rmSearchBean: LRRmSearchBean,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.activity.toHideSoft()
        // data!! and index assume a non-null list long enough to hold index, or the click throws.
        owner.activity.searchContent = rmSearchBean.data!![index]
        owner.activity.findViewById<EditText>(R.id.ring_r)
            .setText(Editable.Factory.getInstance().newEditable(rmSearchBean.data!![index]))
        //添加到搜索历史
        LRSearchHiUtils().insertHistory(rmSearchBean.data!![index])
        // The history is read after the insert, so it reflects the word just added.
        val historyList = LRSearchHiUtils().getHistoryList()
        if (historyList.size <= 0) {
            // 当搜索历史数据为空则不显示UI
            owner.activity.findViewById<LinearLayout>(R.id.ll_no_search_history).visibility =
                View.GONE
        } else {
            // 有搜索历史则显示UI
            owner.activity.findViewById<LinearLayout>(R.id.ll_no_search_history).visibility =
                View.VISIBLE
            // Reversed before display, so stored [a, b, c] shows as c, b, a.
            historyList.reverse()
            owner.activity.searchHistoryAdapter?.setNewInstance(historyList)
            owner.activity.searchHistoryAdapter?.notifyDataSetChanged()
            owner.activity.findViewById<RecyclerView>(R.id.re_ring_ssls)
                .setAdapter(owner.activity.searchHistoryAdapter)
        }
        // status is set before toRefreshSearchData runs, so the refresh sees the flow value.
        owner.activity.status = "flow"
        if (owner.activity.isPlaying()) {
            owner.activity.pause()
        }
        owner.activity.toRefreshSearchData()
    }
}
