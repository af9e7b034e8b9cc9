/*
 * Builds a side-drawer menu of eight labelled icons whose taps open settings screens, a dialog or
 * web pages. initJkData fills the item list and installs a click handler that picks an action by
 * item position, while initJkView creates the adapter and attaches it to the RecyclerView. The
 * drawer that some actions close is held in the companion object: newInstance stores it before
 * creating the fragment, and every instance shares it.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRMenuAdapter
import com.cytaria.clock.dawdler.dialog.LREarphoneModeDialog
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Menu
import com.cytaria.clock.dawdler.ui.alarm.ring.CoolRingActivityLR
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment
import com.cytaria.clock.dawdler.ui.mine.AboutUsActivityLR
import com.cytaria.clock.dawdler.ui.mine.AlarmStyleActivityLR
import com.cytaria.clock.dawdler.ui.mine.FeedbackActivityLR
import com.cytaria.clock.dawdler.ui.mine.ProtectActivityLR
import com.cytaria.clock.dawdler.ui.web.WebHelper

import java.util.ArrayList

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.jetbrains.anko.internals.AnkoInternals

class NavigationViewFragmentLR() : LRBaseFragment() {
    /**
     * Stays null until initJkView assigns it, so each use of it goes through a safe call.
     */
    var menuAdapter: LRMenuAdapter? = null
    override fun setJkLayoutResId(): Int = R.layout.fragment_navigation_menu

    override fun initJkData() {
        // The order of the additions fixes each item's position, and the click handler below picks
        // its action by that position. Reordering or inserting an entry therefore needs the
        // matching branch renumbered. For example, the fourth entry, "炫酷铃声", sits at index 3 and
        // opens CoolRingActivityLR.
        var menuItems = ArrayList<Menu>()
        menuItems.add(
            Menu(
                "闹钟主题", R.mipmap.alarm_theme
            )
        )
        menuItems.add(
            Menu(
                "权限设置", R.mipmap.permission_settings
            )
        )
        menuItems.add(
            Menu(
                "耳机勿扰", R.mipmap.mic_macth
            )
        )
        menuItems.add(
            Menu(
                "炫酷铃声", R.mipmap.cool_ring
            )
        )
        menuItems.add(
            Menu(
                "意见反馈", R.mipmap.feedback
            )
        )
        menuItems.add(
            Menu(
                "隐私政策", R.mipmap.privacy_strategy
            )
        )
        menuItems.add(
            Menu(
                "用户协议", R.mipmap.user_argument
            )
        )
        menuItems.add(
            Menu(
                "关于我们", R.mipmap.about_us
            )
        )
        // menuAdapter is only assigned in initJkView, so while it is still null these safe calls
        // do nothing and the menu stays empty.
        menuAdapter?.setNewInstance(menuItems)

        menuAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A position outside 0..7 matches no branch and does nothing.
                when (position) {
                    0 -> {
                        // Only the first two branches close the drawer before starting a screen.
                        // The safe call skips closing when no drawer was stored.
                        drawer_layout?.closeDrawers()
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            AlarmStyleActivityLR::class.java,
                            arrayOf()
                        )
                    }
                    1 -> {
                        drawer_layout?.closeDrawers()
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            ProtectActivityLR::class.java,
                            arrayOf()
                        )
                    }
                    2 -> {
                        // Shown without closing the drawer. The activity!! assertion needs the
                        // fragment to be attached.
                        LREarphoneModeDialog(activity!!).show()
                    }

                    3 -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            CoolRingActivityLR::class.java,
                            arrayOf()
                        )

                    }
                    4 -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            FeedbackActivityLR::class.java,
                            arrayOf()
                        )

                    }

                    5 -> {
                        // When the fragment has no context, the page is not opened.
                        context?.let {

                            // Opens the web page under the "privacy_agreement" key, with the menu
                            // label as its title.
                            WebHelper.showWeb(
                                it, "privacy_agreement", "隐私政策", 0
                            )
                        }
                    }
                    6 -> {
                        context?.let {
                            WebHelper.showWeb(
                                it, "user_agreement",
                                "用户协议", 0
                            )
                        }
                    }

                    7 -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            AboutUsActivityLR::class.java,
                            arrayOf()
                        )

                    }
                }
            }

        })


    }

    override fun initJkView() {
        view!!.findViewById<RecyclerView>(R.id.rcv_menu).layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        menuAdapter = LRMenuAdapter()
        view!!.findViewById<RecyclerView>(R.id.rcv_menu).adapter = menuAdapter

    }

    companion object {
        /**
         * A static field shared by all instances, so a later newInstance call replaces the drawer
         * for fragments created earlier too.
         */
        var drawer_layout: DrawerLayout? = null

        fun newInstance(drawerlayout: DrawerLayout): NavigationViewFragmentLR {
            // Stored before construction, so the new fragment's click handler sees this drawer.
            this.drawer_layout = drawerlayout
            return NavigationViewFragmentLR()
        }
    }
}
