package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.cytaria.clock.dawdler.util.LRLogUtils
import java.util.HashMap
import java.util.UUID

class CoolRingActivityLR {

    /**
     * One page per call; searchFrom 0 replaces the list, higher values append.
     */
    private suspend fun getSearchList(){
        try {
            re_ring_sslb.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
            val map = HashMap<String,Any>()
            //adid 为adid  w=音乐名称 px 为分页码  ps 为分页一页的条数
            map.put("a","YOUR_APP_ID")

            map.put("w",searchContent!!)
            map.put("px",searchFrom)
            map.put("ps",20)
            val randomString = UUID.randomUUID().toString()
            // 36-character UUID minus four hyphens gives a fresh 32-character hex token per
            // request.
            map["tc"] = randomString.replace("-","")
            val bean = RetrofitClientLR(4).getService().getSearchLbList(map)
            // Close the indicator this page opened: refresh for page 0, load-more otherwise.
            if (searchFrom==0){
                refreshLayout2.finishRefresh()
            }else{
                refreshLayout2.finishLoadMore()
            }
            if (searchFrom==0&&bean.data==null){
                refreshLayout2.visibility = View.VISIBLE
                re_ring_sslb.visibility = View.GONE
                wss.visibility = View.VISIBLE
                wss.text = "未搜索到"+searchContent+"铃声"
            }else{
                LRLogUtils.e("get search list ${bean.data?.size}")
                // A page shorter than ps (20) is the last, so load-more turns off.
                if (bean.data!!.size<20){
                    refreshLayout2.setEnableLoadMore(false)
                }else{
                    refreshLayout2.setEnableLoadMore(true)
                }
                if (searchFrom==0){
                    searchListLR = bean.data as MutableList<LRColumnListBean.Data>
                    LRSearchListAdapter?.setNewInstance(searchListLR)
                }else{
                    searchListLR.addAll(bean.data as MutableList<LRColumnListBean.Data>)
                    LRSearchListAdapter?.setList(searchListLR)
                }
                // Reads searchListLR at click time, so appended rows resolve too.
                LRSearchListAdapter!!.setOnItemClickListener { _, _, position ->
                    val playUrl = searchListLR[position].playUrl
                    val name = searchListLR[position].name
                    val artistsName = searchListLR[position].artistsName
                    val content = "{\"title\":\"$name\",\"singer\":\"$artistsName\",\"songMid\":\"$playUrl\"}"
                    showMain(this@CoolRingActivityLR,2,content)
                }

                // searchFrom is advanced before the fetch, so the next page is requested.
                LRSearchListAdapter!!.籲蠶鱅矡 { searchFrom++
                    lifecycleScope.launchWhenCreated {
                        getSearchList()
                    } }
            }
        } catch (e: Exception) {
            // Closed on failure too, or the spinner keeps turning.
            if (searchFrom==0){
                refreshLayout2.finishRefresh()
            }else{
            refreshLayout2.finishLoadMore()
            }
            toException(e)
        }
    }
}
