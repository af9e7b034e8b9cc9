package com.cytaria.clock.dawdler.ui.alarm.ring

/**
 * The column choices that getData lists: the activity their click listener
 * (CoolRingActivityLRColumnClickListener) chooses a column on.
 */
class ColumnListOwner(val activity: CoolRingActivityLR)
