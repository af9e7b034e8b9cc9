package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.bean.LRColumnSutBean
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.cytaria.clock.dawdler.util.LRLogUtils
import com.ringtone.adapter.base.list.RingListAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class CoolRingActivityLR() {

    private var subId : String? = null
    private var cloumnSub: List<LRColumnSutBean.Data.Col>? = null
    private val LRColumnList: MutableList<LRColumnListBean.Data> = ArrayList()
    private var mPosition = 0
    private var mAudioBeanLR: LRColumnListBean.Data? = null

    private var type = 0

    private var LRColumnSubAdapter: LRColumnSubAdapter? = null
    private var LRColumnListAdapter: LRColumnListAdapter? = null


    private fun getData() {
        MainScope().launch {
            try {
                val params = HashMap<String?, Any?>()
                params["a"] = "d5be54d3df6bddba"
                params["id"] = "324821"
                params["px"] = 0
                params["ps"] = 20
                // Fresh 32-character hex token per request: a UUID is 36 characters, minus its
                // four dashes.
                params["tc"] = UUID.randomUUID().toString().replace("-", "")

                RetrofitClientLR(4).service.getColumnSub(params)
                    .run {
                        data?.cols?.apply {
                            // the carousel column is not offered as a ring category
                            cloumnSub = filter { it.name != "轮播图" }
                            // The first remaining column is selected by default, and subId must be
                            // set before getDataList runs. An empty list throws here and goes to
                            // toException.
                            cloumnSub!![0].isSelected = true
                            subId = cloumnSub!![0].id
                            LRLogUtils.d("subid ${cloumnSub!![0].id}")
                            LRColumnSubAdapter?.setNewInstance(cloumnSub as MutableList<LRColumnSutBean.Data.Col>?)
                            getDataList()
                            LRColumnSubAdapter?.setOnItemClickListener { adapter, _, position ->
                                cloumnSub?.forEach { it.isSelected = false }
                                cloumnSub!![position].isSelected = true
                                subId = cloumnSub!![position].id
                                adapter.notifyDataSetChanged()
                                getDataList()
                            }
                        }
                    }

            } catch (e: Exception) {
                toException(e)
            }
        }
    }


    inner class ColumnItemClickListener() : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // If isPlaying() and the same row is tapped again, playback pauses and all flags
            // clear. Any other tap plays that row and flags only the matching id.
            if (isPlaying() && mPosition == position) {
                pause()
                LRColumnList.forEach { it.isPlaying = false }
                LRColumnListAdapter?.notifyDataSetChanged()
            } else {
                type = 0
                play(LRColumnList!![position].audiourl)
                LRColumnList.forEach { it.isPlaying = it.id == LRColumnList!![position].id }
                LRColumnListAdapter?.notifyDataSetChanged()
            }
            // Set in both branches so the next tap compares against the last tapped row.
            mPosition = position
        }
    }

    inner class PlayClickListener : RingListAdapter.OnPlayClickListener {
        override fun onClick(beanLR: LRColumnListBean.Data) {
            // Stored so the bean is still available after checkAndRequestPermission returns.
            mAudioBeanLR = beanLR
            checkAndRequestPermission()
        }
    }
}
