// Stand-in for an outside ring-list adapter (com.ringtone.adapter.base.list, not served here), built
// on BRVAH: a row per ring with its title, "singer | duration s", a mark that shows whether it is
// playing (a tap on it goes to the preview listener), a 视频 button when the ring has video rings
// (a child click) and a button that hands the ring to OnPlayClickListener.
package com.ringtone.adapter.base.list

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean

open class RingListAdapter : BaseQuickAdapter<LRColumnListBean.Data, BaseViewHolder>(R.layout.item_download_ring) {

    interface OnPlayClickListener {
        fun onClick(beanLR: LRColumnListBean.Data)
    }

    private var playClickListener: OnPlayClickListener? = null
    private var previewClickListener: OnItemClickListener? = null

    init {
        addChildClickViewIds(R.id.tv_video)
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener?) {
        playClickListener = listener
    }

    fun setOnPreviewClickListener(listener: OnItemClickListener?) {
        previewClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: LRColumnListBean.Data) {
        holder.setText(R.id.tv_time_name, item.title)
        holder.setText(R.id.tv_introduce, "${item.singer} | ${item.duration}s")
        holder.setImageResource(R.id.iv_play, if (item.isPlaying) R.drawable.ic_ring_pause else R.drawable.ic_ring_play)
        holder.setGone(R.id.tv_video, item.ar.isNullOrEmpty())
        holder.getView<View>(R.id.iv_play).setOnClickListener { view ->
            val position = holder.bindingAdapterPosition - headerLayoutCount
            if (position >= 0) previewClickListener?.onItemClick(this, view, position)
        }
        holder.getView<View>(R.id.tv_download).setOnClickListener { playClickListener?.onClick(item) }
    }
}
