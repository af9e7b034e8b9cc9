/*
 * Extension properties for an Activity, one for each view of the guide layout. Every access looks
 * the view up again with findViewById.
 */
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker

/*
 * The views of layout activity_guide, by their ids, as the Kotlin Android Extensions plugin would
 * give them to an Activity that shows that layout.
 */
val Activity.timer: CirclePicker get() = findViewById(R.id.timer)
/**
 * There is no caching, so each read walks the view tree again. Keep the result in a local variable
 * when you use it often.
 */
val Activity.edit_alarm_days_holder: LinearLayout get() = findViewById(R.id.edit_alarm_days_holder)
val Activity.ll_selected_time: LinearLayout get() = findViewById(R.id.ll_selected_time)
val Activity.ll_guide_time: LinearLayout get() = findViewById(R.id.ll_guide_time)
val Activity.tv_title1: TextView get() = findViewById(R.id.tv_title1)
val Activity.tv_title2: TextView get() = findViewById(R.id.tv_title2)
val Activity.tv_title3: TextView get() = findViewById(R.id.tv_title3)
val Activity.tv_hour: TextView get() = findViewById(R.id.tv_hour)
val Activity.tv_colon: TextView get() = findViewById(R.id.tv_colon)
val Activity.tv_minute: TextView get() = findViewById(R.id.tv_minute)
val Activity.tv_week_time: TextView get() = findViewById(R.id.tv_week_time)
val Activity.tv_guide_status: TextView get() = findViewById(R.id.tv_guide_status)
val Activity.tv_later: TextView get() = findViewById(R.id.tv_later)
val Activity.tv_add: TextView get() = findViewById(R.id.tv_add)
val Activity.iv_screen: ImageView get() = findViewById(R.id.iv_screen)
val Activity.iv_time_guide: ImageView get() = findViewById(R.id.iv_time_guide)
val Activity.iv_week_guide: ImageView get() = findViewById(R.id.iv_week_guide)
