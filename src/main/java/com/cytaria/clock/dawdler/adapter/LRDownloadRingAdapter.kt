/*
 * Binds LRColumnListBean.Data rows with a title and a singer, duration and listen-count line. Taps
 * on the download view go to a single Linstener that can be set or cleared at any time.
 */
package com.cytaria.clock.dawdler.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.bean.LRColumnListBean
import com.cytaria.clock.dawdler.ui.alarm.util.UnitUtils

class LRDownloadRingAdapter() :
    BaseQuickAdapter<LRColumnListBean.Data, BaseViewHolder>(R.layout.item_download_ring) {

    /**
     * Null until setSetListener is called, and while it is null, download taps do nothing.
     */
    private var mLinstener: Linstener? = null
    fun setSetListener(linstener: Linstener?) {
        mLinstener = linstener
    }

    override fun convert(holder: BaseViewHolder, item: LRColumnListBean.Data) {
        holder.setText(R.id.tv_time_name, item.title)
        holder.setText(
            R.id.tv_introduce,
            item.singer + " | " + item.duration + "s | " + UnitUtils.getNumberWan(item.listencount) + "万"
        )
        val tvDownload = holder.getView<TextView>(R.id.tv_download)
        // The listener is replaced on each bind, so a recycled view reports the item it is
        // currently bound to.
        tvDownload.setOnClickListener {
            if (mLinstener != null) {
                mLinstener?.onClick(item)
            }
        }
    }

    interface Linstener {
        fun onClick(data: LRColumnListBean.Data)
    }
}
