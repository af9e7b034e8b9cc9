package com.cytaria.clock.dawdler.ui.alarm.ring

/**
 * The search results' row listeners (CoolRingActivityLRSearchItemClickListener,
 * CoolRingActivityLRSearchPlayClickListener): the activity whose results they play and set.
 */
class SearchListOwner(val activity: CoolRingActivityLR)
