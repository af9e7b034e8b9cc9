// Stand-in for an outside audio-list adapter (com.audio.list.adapter.base, not served here), built
// on BRVAH with its load-more module: a row per search result with its name, "singer | duration s",
// a mark that shows whether it is playing (a tap on it goes to the preview listener) and a button
// that hands the result to PlayItemListener.
package com.audio.list.adapter.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean

open class AudioItemAdapter : BaseQuickAdapter<LRColumnListBean.Data, BaseViewHolder>(R.layout.item_download_ring),
    LoadMoreModule {

    interface PlayItemListener {
        fun onClick(beanLR: LRColumnListBean.Data)
    }

    private var playItemListener: PlayItemListener? = null
    private var previewClickListener: OnItemClickListener? = null

    fun setPlayItemListener(listener: PlayItemListener?) {
        playItemListener = listener
    }

    fun setOnPreviewClickListener(listener: OnItemClickListener?) {
        previewClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: LRColumnListBean.Data) {
        holder.setText(R.id.tv_time_name, item.name ?: item.title)
        holder.setText(R.id.tv_introduce, "${item.artistsName ?: item.singer} | ${item.duration}s")
        holder.setImageResource(R.id.iv_play, if (item.isPlaying) R.drawable.ic_ring_pause else R.drawable.ic_ring_play)
        holder.setGone(R.id.tv_video, true)
        holder.getView<View>(R.id.iv_play).setOnClickListener { view ->
            val position = holder.bindingAdapterPosition - headerLayoutCount
            if (position >= 0) previewClickListener?.onItemClick(this, view, position)
        }
        holder.getView<View>(R.id.tv_download).setOnClickListener { playItemListener?.onClick(item) }
    }
}
