package com.cytaria.clock.dawdler.ui.alarm.ring

/** Extras handed to CoolVideoPlayerActivityLR. */
object LRGlobalLR {
    /** The ring's video addresses, each followed by "|||". */
    const val LR_VIDEOTOVIDEO = "lr_video_to_video"

    /** The ring itself: its JSON, Base64-encoded. */
    const val LR_BSAHE64 = "lr_base64"
}
