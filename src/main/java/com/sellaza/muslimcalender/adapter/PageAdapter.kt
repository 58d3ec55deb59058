/*
 * Holds ViewPager pages as two parallel lists of fragments and tab titles, read back by position.
 */
package com.sellaza.muslimcalender.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()
    private val tabNames = ArrayList<String>()

    /**
     * Adds to both lists together so a fragment and its title share one index.
     */
    fun add(fragment: Fragment, title: String) {
        fragments.add(fragment)
        tabNames.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabNames[position]
    }


}
