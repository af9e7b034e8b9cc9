/*
 * Builds the home screen: a four-page ViewPager with a custom-styled tab strip, plus a side drawer
 * whose content is a navigation fragment. The base class calls initJkView first and then
 * initJkData on first visibility. setMenuType can be called at any time to jump to a page, and the
 * value is stored in actionType so that initJkData can apply it after the view exists.
 */
package com.cytaria.clock.dawdler.ui.home

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRHomePageAdpater
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.AlarmClockFragmentLR
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.NavigationViewFragmentLR
import com.cytaria.clock.dawdler.ui.alarm.stopwatch.StopwatchFragmentLR
import com.cytaria.clock.dawdler.ui.alarm.timer.TimerFragmentLR
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.worldtime.WorldTimeFragmentLR
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

class HomeFragmentLR : LRBaseFragment() {
    /**
     * Last page request passed to setMenuType, kept for replay in initJkData.
     */
    var actionType: String? = null

    /**
     * Tab icon and title arrays are indexed by tab position, in the same order as the fragment
     * list.
     */
    var ivTabs: IntArray? = null
    var ivTabsSelect: IntArray? = null
    var tvTabs: Array<String>? = null
    override fun setJkLayoutResId(): Int {
        return R.layout.fragment_home
    }

    private fun initBottomNav() {
        val fragmentList = ArrayList<Fragment>()
        // The alarm page gets this fragment's drawer layout so it can work with the side drawer.
        fragmentList.add(AlarmClockFragmentLR.newInstance(view!!.findViewById(R.id.drawer_layout)))
        fragmentList.add(WorldTimeFragmentLR())
        fragmentList.add(StopwatchFragmentLR())
        fragmentList.add(TimerFragmentLR())

        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        view!!.findViewById<ViewPager>(R.id.viewpager)
            ?.adapter =
            LRHomePageAdpater(activity!!.supportFragmentManager, fragmentList)

        // setupWithViewPager creates the tabs from the pager, so getTabAt(i) below depends on the
        // adapter supplying one page per list entry.
        view!!.findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(
            view!!.findViewById(
                R.id.viewpager
            )
        )
        view!!.findViewById<TabLayout>(R.id.tabLayout)?.tabMode = TabLayout.MODE_FIXED
        ivTabs = intArrayOf(
            R.mipmap.iv_home_alarm,
            R.mipmap.iv_home_world,
            R.mipmap.iv_home_stop,
            R.mipmap.iv_home_timer
        )
        ivTabsSelect = intArrayOf(
            R.mipmap.iv_home_alarm_s,
            R.mipmap.iv_home_world_s,
            R.mipmap.iv_home_stop_s,
            R.mipmap.iv_home_timer_s
        )
        tvTabs = arrayOf("闹钟", "世界时间", "秒表", "计时器")
        for (i in fragmentList.indices) {
            val tabView =
                LayoutInflater.from(activity!!)
                    .inflate(R.layout.home_tab_item, null, false)
            val tabIcon =
                tabView.findViewById<ImageView>(R.id.ivTab)
            val tabTitle = tabView.findViewById<TextView>(R.id.tvTab)
            tabIcon.setImageResource(ivTabs!![i])
            tabTitle.text = tvTabs!![i]
            //设置第一个默认
            if (i == 0) {
                tabIcon.setImageResource(ivTabsSelect!![i])
                tabTitle.setTextColor(context!!.getColor(R.color.lrColorBlue))
            }

            view!!.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(i)!!.customView =
                tabView
        }
        // With the indicator hidden, the selection shows only through the icon swap and title
        // colour.
        view!!.findViewById<TabLayout>(R.id.tabLayout)?.setSelectedTabIndicatorHeight(0)
        view!!.findViewById<TabLayout>(R.id.tabLayout)?.setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                val tabIcon =
                    tabView!!.findViewById<ImageView>(R.id.ivTab)
                val tabTitle =
                    tabView.findViewById<TextView>(R.id.tvTab)
                // tab.position picks the matching entry, so positions 0 to 3 must stay within the
                // four-element arrays.
                tabIcon.setImageResource(ivTabsSelect!![tab.position])
                tabTitle.setTextColor(context!!.getColor(R.color.lrColorBlue))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                val tabIcon =
                    tabView!!.findViewById<ImageView>(R.id.ivTab)
                val tabTitle =
                    tabView.findViewById<TextView>(R.id.tvTab)
                tabIcon.setImageResource(ivTabs!![tab.position])
                tabTitle.setTextColor(context!!.getColor(R.color.lrColorBlack_one))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // A limit of 3 keeps all four pages alive: the current page plus three others.
        view!!.findViewById<ViewPager>(R.id.viewpager)?.offscreenPageLimit = 3

    }

    override fun initJkData() {
        // When getNextAlarm returns an empty string, the enabled alarms are scheduled again before
        // the page is applied.
        if (Config.getNextAlarm().isEmpty()) {
            Config.rescheduleEnabledAlarms()
        }
        // Replays a page type that was stored before the view existed.
        setMenuType(actionType)
    }

    override fun initJkView() {
        // The tab layout gets status-bar padding before the tabs are built.
        LRStatusBarUtil.setPaddingSmart(requireActivity(), view!!.findViewById(R.id.tabLayout))
        initBottomNav()

        //侧边栏
        view!!.findViewById<DrawerLayout>(R.id.drawer_layout)
            .addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                override fun onDrawerOpened(drawerView: View) {}
                override fun onDrawerClosed(drawerView: View) {}
                override fun onDrawerStateChanged(newState: Int) {}
            })
        // The drawer's nav_view container is filled with a navigation fragment, which is given the
        // same drawer layout, through the activity's fragment manager.
        activity!!.supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.nav_view,
                NavigationViewFragmentLR.newInstance(view!!.findViewById(R.id.drawer_layout))
            )
        }.commit()

    }


    /**
     * Before the view exists the type is only stored, and initJkData applies it. Values other
     * than "alarm" and "timer" are stored but leave the page unchanged.
     */
    fun setMenuType(actionType: String?) {
        this.actionType = actionType
        when (actionType) {
            "alarm" -> {
                // Page 0 is the alarm fragment; false switches without the scroll animation.
                view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0, false)
            }
            "timer" -> {
                // Page 3 is the timer fragment.
                view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(3, false)
            }
        }
    }
}
