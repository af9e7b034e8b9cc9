/*
 * Helpers for the ring screens: Base64 over UTF-8 for passing JSON between activities, a Gson
 * serializer, and an activity launcher. base64Decode reverses base64Encode exactly, because both
 * use NO_WRAP and UTF-8.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.gson.Gson

object Utils {

    /** UTF-8 text as Base64 on one line. */
    fun base64Encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** The text base64Encode was given. */
    fun base64Decode(base64: String): String = String(Base64.decode(base64, Base64.NO_WRAP), Charsets.UTF_8)

    /**
     * A new Gson is made on each call, and a null argument gives the text "null".
     */
    fun getJson(any: Any?): String = Gson().toJson(any)

    /** Starts target with extras; finish closes the activity it starts from. */
    fun jumpActivity(activity: Activity, target: Class<out Activity>, extras: Bundle?, finish: Boolean) {
        val intent = Intent(activity, target)
        if (extras != null) intent.putExtras(extras)
        activity.startActivity(intent)
        // finish runs after startActivity, so the launching screen closes only once the next one
        // has been requested.
        if (finish) activity.finish()
    }
}
