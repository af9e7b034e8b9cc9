/*
 * Toggles preview playback when a search result row is tapped. Tapping the row that is already
 * playing pauses it and clears every search item's playing flag. Any other tap plays that row's
 * audio, marks it as playing, and clears the playing flag on all column-list items. The tapped
 * index is then saved as mSearchPosition for the next tap to compare against.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CoolRingActivityLRSearchItemClickListener(private val owner: SearchListOwner) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (owner.activity.isPlaying() && owner.activity.mSearchPosition == i) {
            owner.activity.pause()
            for (beanLR in owner.activity.searchListLR) {
                beanLR.setPlaying(false)
            }
            owner.activity.searchListAdapter?.notifyDataSetChanged()
        } else {
            owner.activity.type = 1
            owner.activity.play(owner.activity.searchListLR[i].audiourl)
            for (beanLR in owner.activity.searchListLR) {
                // Items are matched by id rather than by index, so every entry that shares the
                // tapped id is marked as playing.
                beanLR.setPlaying(beanLR.id == owner.activity.searchListLR[i].id)
            }
            owner.activity.searchListAdapter?.notifyDataSetChanged()
            for (beanLR in owner.activity.LRColumnList) {
                beanLR.setPlaying(false)
            }
            owner.activity.columnListAdapter?.notifyDataSetChanged()
        }
        owner.activity.mSearchPosition = i
    }
}
