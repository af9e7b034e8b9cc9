/*
 * Shows one row per Lap, with a numbered 计次 label and the total and lap times, both formatted by
 * TimeUtils.formatStopwatchTime.
 */
package com.cytaria.clock.dawdler.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.stopwatch.bean.Lap
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils

class LRStopWatchAdapter : BaseQuickAdapter<Lap, BaseViewHolder>(R.layout.item_stop_watch) {

    override fun convert(holder: BaseViewHolder, item: Lap) {
        // The label is the text prefix followed by the lap's id as stored, with no renumbering.
        holder.setText(R.id.tv_id,"计次"+item.id)
        holder.setText(R.id.tv_lap_total_time,TimeUtils.formatStopwatchTime(item.totalTime))
        holder.setText(R.id.tv_lap_time,TimeUtils.formatStopwatchTime(item.lapTime))
    }
}
