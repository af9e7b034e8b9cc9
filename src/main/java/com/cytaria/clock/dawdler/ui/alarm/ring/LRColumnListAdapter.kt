package com.cytaria.clock.dawdler.ui.alarm.ring

import com.ringtone.adapter.base.list.RingListAdapter

/** The rings of the chosen column. */
class LRColumnListAdapter : RingListAdapter()
