package com.cytaria.clock.dawdler.ui.alarm.ring

/**
 * The hot words that CoolRingActivityLRRmssListLoader shows as tags: the activity a tapped word
 * (RmssSearchClickListener) searches on.
 */
class RmssListOwner(val activity: CoolRingActivityLR)
