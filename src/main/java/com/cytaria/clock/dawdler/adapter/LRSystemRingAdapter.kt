/*
 * Lists AlarmSound titles and marks the row whose uri matches currentUri with the selected image.
 */
package com.cytaria.clock.dawdler.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.AlarmSound

class LRSystemRingAdapter() :
    BaseQuickAdapter<AlarmSound, BaseViewHolder>(R.layout.item_system_ring) {

    var currentUri = ""
    /**
     * Every row is rebound so the old selection clears, and any rows sharing the same uri all show
     * as selected.
     */
    fun setSelectRing(uri: String){
        currentUri = uri
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AlarmSound) {
        holder.setText(R.id.tv_content, item.title)
        if (item.uri == currentUri) {
            holder.setImageResource(R.id.iv_ring_select, R.mipmap.main_bottom_select_bg)
        }else{
            holder.setImageResource(R.id.iv_ring_select, R.mipmap.main_bottom_unselect_bg)
        }
    }
}
