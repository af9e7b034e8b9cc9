/*
 * Loads one page of a column's entries for CoolRingActivityLR in a coroutine tied to the
 * activity's lifecycle, using the activity's subId and from offset as request parameters. The
 * response closes the refresh or load-more indicator, decides whether more pages may load, then
 * replaces or extends LRColumnList and hands it to columnListAdapter. Item and child clicks pack
 * the item's ar URLs and a Base64 JSON copy of the item into a Bundle and open
 * CoolVideoPlayerActivityLR. Any exception closes the indicator the same way and goes to
 * toException.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.lrapi.RING_URL
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import java.util.UUID

//获取栏目列表数据
fun CoolRingActivityLR.getDataList() {
    lifecycleScope.launch {
        try {
            // tc is a fresh random UUID with its dashes stripped, so each request sends a
            // different 32-character value; subId!! throws when unset, which lands in the catch
            // below.
            val map: Map<String, Any> = hashMapOf(
                "a" to "YOUR_APP_KEY",
                "id" to subId!!,
                "px" to from,
                "ps" to 20,
                "tc" to UUID.randomUUID().toString().replace("-", "")
            )
            val client = RetrofitClientLR(RING_URL).service
            val bean: LRColumnListBean = client.getColumnList(map)
            // from == 0 marks a first page or refresh, any other value a load-more, and the
            // indicator is closed before the null check so it stops even when data is missing.
            if (from == 0) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore();
            }
            if (bean.data == null) return@launch
            // A page shorter than the requested 20 is treated as the last one: 12 items turns
            // load-more off, exactly 20 keeps it on.
            if (bean.data!!.size < 20) findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            else findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            if (from == 0) {
                // A first page takes over the response's list object itself; later pages append
                // into it.
                LRColumnList = bean.data
                columnListAdapter?.setNewInstance(LRColumnList)
            } else {
                LRColumnList.addAll(bean.data)
                columnListAdapter?.setList(LRColumnList)
            }
            // The listener reads LRColumnList at click time, so position indexes the list as it
            // stands then.
            columnListAdapter!!.setOnItemClickListener { adapter, view, position ->
                var item = LRColumnList.get(position);
                var str = ""
                if (item.ar != null && item.ar!!.size > 0) {
                    // Each URL gets the separator after it, so entries a and b give a|||b|||.
                    item.ar!!.forEach {
                        str = str + it.url + "|||"
                    }
                }
                var bundel = Bundle()
                bundel.putString(LRGlobalLR.LR_VIDEOTOVIDEO, str)
                bundel.putString(LRGlobalLR.LR_BSAHE64, Utils.base64Encode(Utils.getJson(item)))
                Utils.jumpActivity(this@getDataList, CoolVideoPlayerActivityLR::class.java, bundel, false)
            }
            columnListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                var item = LRColumnList.get(position);
                var str = ""
                if (item.ar != null && item.ar!!.size > 0) {
                    item.ar!!.forEach {
                        str = str + it.url + "|||"
                    }
                }
                var bundel = Bundle()
                bundel.putString(LRGlobalLR.LR_VIDEOTOVIDEO, str)
                bundel.putString(LRGlobalLR.LR_BSAHE64, Utils.base64Encode(Utils.getJson(item)))
                Utils.jumpActivity(this@getDataList, CoolVideoPlayerActivityLR::class.java, bundel, false)
            }
        } catch (e: Exception) {
            // Closing the indicator on failure too keeps the layout from staying stuck in its
            // refreshing or loading state.
            if (from == 0) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore();
            }
            toException(e)
        }
    }
}
