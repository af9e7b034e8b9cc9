/*
 * Fills each Menu row with its name and its image resource, using the fragment_menu layout as the
 * item view.
 */
package com.cytaria.clock.dawdler.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Menu

class LRMenuAdapter : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.fragment_menu) {
    override fun convert(holder: BaseViewHolder, item: Menu) {
        holder.setText(R.id.tv_name,item.name)
        holder.setImageResource(R.id.iv_img,item.resource)
    }

}
