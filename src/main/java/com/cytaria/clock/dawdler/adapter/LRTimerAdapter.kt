/*
 * Lists Timer rows with an icon picked from the label and a delete button shown only in edit mode.
 * setEditTimer toggles that mode for all rows, and delete taps report the row's position to the
 * Linstener set through setDeleteListener.
 */
package com.cytaria.clock.dawdler.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.Timer

class LRTimerAdapter : BaseQuickAdapter<Timer, BaseViewHolder>(R.layout.item_timer) {

    private var isEdit = false
    private var mLinstener: Linstener? = null
    fun setDeleteListener(listener: Linstener?) {
        mLinstener = listener
    }

    /**
     * Every row is rebound so the delete buttons appear or go away together.
     */
    fun setEditTimer(editing: Boolean) {
        isEdit = editing
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Timer) {
        holder.setText(R.id.tv_timer_label, item.label)
        // 跑步 is checked before 阅读, so a label containing both gets the run icon; other labels show
        // their first character over the generic icon.
        if (item.label.contains("跑步")) {
            holder.setGone(R.id.tv_timer_initial, true)
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_run)
        } else {
             if (item.label.contains("阅读")){
                 holder.setGone(R.id.tv_timer_initial, true)
                 holder.setImageResource(R.id.iv_type, R.mipmap.ic_read)
            } else {
                 holder.setVisible(R.id.tv_timer_initial, true)
                holder.setText(R.id.tv_timer_initial, item.label.substring(0,1))
                holder.setImageResource(R.id.iv_type, R.mipmap.ic_unkonw)
            }
        }
        // Both branches set the delete view's visibility, since a recycled row could otherwise
        // keep the previous mode.
        if (isEdit) {
            holder.setVisible(R.id.iv_delete, true)
        } else {
            holder.setGone(R.id.iv_delete, true)
        }
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        // The position is read from the holder when tapped, not captured at bind time, so it
        // follows rows that have moved since binding.
        ivDelete.setOnClickListener {
            if (mLinstener != null) {
                mLinstener?.onClick(holder.adapterPosition)
            }
        }
    }

    interface Linstener {
        fun onClick(position: Int)
    }
}
