/*
 * Binds each column to an item_column_sub row. The name is styled from the item's isSelected flag:
 * white text on a blue rounded shape when chosen, black text on a white card otherwise.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnSutBean

/** The catalogue's columns as choices; the chosen one stands out. */
class LRColumnSubAdapter : BaseQuickAdapter<LRColumnSutBean.Data.Col, BaseViewHolder>(R.layout.item_column_sub) {
    override fun convert(holder: BaseViewHolder, item: LRColumnSutBean.Data.Col) {
        val name = holder.getView<TextView>(R.id.tv_column_name)
        name.text = item.name
        // Every style is set in both branches, so a recycled row never keeps the previous item's
        // look.
        name.isSelected = item.isSelected
        name.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.white else R.color.lrColorBlack_one))
        name.setBackgroundResource(if (item.isSelected) R.drawable.blue_rounded_shape else R.drawable.white_card_shape)
    }
}
