/*
 * Extension properties for a Fragment, one for each view of the timer layout. Every access looks
 * the view up in the fragment's current view.
 */
package kotlinx.android.synthetic.main.lr_fragment_timer

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker

// The views of layout lr_fragment_timer, found in the fragment's view, one property per name
// TimerFragmentLR uses (what the Kotlin Android Extensions plugin generated under Gradle).

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

/**
 * find calls requireView, so these throw when the fragment has no view, before onCreateView or
 * after onDestroyView. A missing id fails at the !! check.
 */
val Fragment.timer: CirclePicker get() = find(R.id.timer)
val Fragment.ll_selected_time: LinearLayout get() = find(R.id.ll_selected_time)
val Fragment.tv_minute: TextView get() = find(R.id.tv_minute)
val Fragment.tv_secounds: TextView get() = find(R.id.tv_secounds)
val Fragment.ll_start: LinearLayout get() = find(R.id.ll_start)
val Fragment.rl_bj_or_zdy: RelativeLayout get() = find(R.id.rl_bj_or_zdy)
val Fragment.tv_click_bj: TextView get() = find(R.id.tv_click_bj)
val Fragment.tv_click_zdy: TextView get() = find(R.id.tv_click_zdy)
val Fragment.ll_zdy: LinearLayout get() = find(R.id.ll_zdy)
val Fragment.et_name: EditText get() = find(R.id.et_name)
val Fragment.tv_zdy_select: TextView get() = find(R.id.tv_zdy_select)
val Fragment.bt_zdy_cancel: TextView get() = find(R.id.bt_zdy_cancel)
val Fragment.bt_zdy_start: TextView get() = find(R.id.bt_zdy_start)
val Fragment.bt_start: TextView get() = find(R.id.bt_start)
val Fragment.ll_stop: LinearLayout get() = find(R.id.ll_stop)
val Fragment.bt_pause: TextView get() = find(R.id.bt_pause)
val Fragment.bt_continue: TextView get() = find(R.id.bt_continue)
val Fragment.bt_stop: TextView get() = find(R.id.bt_stop)
