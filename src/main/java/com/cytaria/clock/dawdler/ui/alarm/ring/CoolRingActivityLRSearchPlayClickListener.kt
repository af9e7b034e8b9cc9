/*
 * Stores the pressed search item in the activity's mAudioBeanLR first, then calls
 * checkAndRequestPermission, so the item is already set when that call starts.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import com.audio.list.adapter.base.AudioItemAdapter
import com.cytaria.clock.dawdler.bean.LRColumnListBean

class CoolRingActivityLRSearchPlayClickListener(private val owner: SearchListOwner) : AudioItemAdapter.PlayItemListener {
    override fun onClick(beanLR: LRColumnListBean.Data) {
        owner.activity.mAudioBeanLR = beanLR
        owner.activity.checkAndRequestPermission()
    }
}
