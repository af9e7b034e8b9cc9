/*
 * Shows each past search word as the text of an item_search_history row; the adapter holds only
 * the words.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R

/** The words searched before. */
class LRSearchHiAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_history, item)
    }
}
