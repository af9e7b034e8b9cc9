/*
 * Handles a tap on a column choice. It stores the tapped column's id on the activity as subId and
 * marks that column as the only selected one. It then resets paging to the start, reloads the
 * rings through toRefreshGetData, and redraws the choices.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cytaria.clock.dawdler.util.LRLogUtils

class CoolRingActivityLRColumnClickListener(
    private val outer: ColumnListOwner,
) :
    OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The clicked position indexes cloumnSub directly.
        var col = outer.activity.cloumnSub!![position]
        outer.activity.subId = col.id
        // Every entry whose id equals the clicked id is marked selected, and all others are
        // cleared.
        outer.activity.cloumnSub!!.forEach { col ->
            col.isSelected = col.id == outer.activity.subId
        }
        // from goes back to 0 so the refresh loads the new subId from the start.
        outer.activity.from = 0
        LRLogUtils.d("subid click " + outer.activity.subId)
        outer.activity.toRefreshGetData()
        // The whole choice list is rebound, because the selection can move between any two rows.
        outer.activity.columnSubAdapter?.notifyDataSetChanged()
    }
}
