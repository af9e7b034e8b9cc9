package com.cytaria.clock.dawdler.ui.alarm.ring

/**
 * The column choices that getData lists: the activity their click listener
 * (CoolRingActivityLRGetData12) chooses a column on.
 */
class CoolRingActivityLRGetData1(val activity: CoolRingActivityLR)
