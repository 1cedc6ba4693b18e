/*
 * Gives the home pager one page for each tab title the home fragment returns, each a new
 * LazyHomeListFragment; the position does not change what is built.
 */
package com.quavafen.wallpaper.realpage.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quavafen.wallpaper.realpage.home.LazyHomeFragment
import com.quavafen.wallpaper.realpage.home.LazyHomeListFragment

/**
 * One page a home tab, each a wallpaper list.
 */
class LazyHomeAdapter(private val homeFragment: LazyHomeFragment) : FragmentStateAdapter(homeFragment) {

    override fun getItemCount(): Int = homeFragment.getTabTitles().size

    override fun createFragment(position: Int): Fragment = LazyHomeListFragment()
}
