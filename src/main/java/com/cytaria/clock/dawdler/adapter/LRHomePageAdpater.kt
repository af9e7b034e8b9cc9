/*
 * Feeds the pager a fixed list of fragments, and takes each tab title from titles by the same
 * position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, while
 * the others stay started. The list must hold at most four fragments, because getPageTitle indexes
 * titles directly.
 */
package com.cytaria.clock.dawdler.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The home screen's four pages, titled for their tabs in the same order. */
class LRHomePageAdpater(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = arrayOf("闹钟", "世界时间", "秒表", "计时器")

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
