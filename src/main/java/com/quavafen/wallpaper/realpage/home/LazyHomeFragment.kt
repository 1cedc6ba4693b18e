package com.quavafen.wallpaper.realpage.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RomUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.PermissionUtils2
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeAdapter
import com.quavafen.wallpaper.utils.AnalyticsUtils
import com.obraren.step_obraren.StringCrypto
import unnamed.HomeTabSwitch

/**
 * 描述： 壁纸主页Fragment
 */
@Route(path = "/wallpaper/homeFragment")
class LazyHomeFragment : BaseFragment() {

    // 选项卡标题
    private var tabTitles = arrayOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )

    // 是否是第一次可见
    private var isFirstVisible = true

    // 存储fragment中的view对象，减少findViewById查询
    private val cachedViews = mutableMapOf<Int, View>()

    override fun lazyLoad() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false
            AnalyticsUtils.trackPageView(StringCrypto.decrypt(""))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lazy_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // 设置选项卡
        setupTabs()
        // 检查权限
        if (RomUtils.isHuawei() || PermissionUtils2.isPermissionGranted()) {
            findCachedViewById(R.id.iv_setting_permission)?.visibility = View.GONE
        }
        // 设置点击事件
        findCachedViewById(R.id.iv_setting_permission)?.setOnClickListener {
            ARouter.getInstance().build(StringCrypto.decrypt(""))
                .navigation(activity, 80001)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * 设置选项卡
     */
    private fun setupTabs() {
        if (HomeTabSwitch.isSecondTabEnabled()) {
            tabTitles = arrayOf(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            view?.findViewById<TabLayout>(R.id.tabLayout)?.addTab(
                view?.findViewById<TabLayout>(R.id.tabLayout)?.newTab()!!
            )
        } else {
            tabTitles = arrayOf(
                StringCrypto.decrypt("")
            )
        }
        view?.findViewById<TabLayout>(R.id.tabLayout)?.addTab(
            view?.findViewById<TabLayout>(R.id.tabLayout)?.newTab()!!
        )

        view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter = LazyHomeAdapter(
            this
        )
        view?.findViewById<ViewPager2>(R.id.view_pager)?.isUserInputEnabled = false

        TabLayoutMediator(
            view?.findViewById<TabLayout>(R.id.tabLayout)!!,
            view?.findViewById<ViewPager2>(R.id.view_pager)!!
        ) { tab, position ->
            tab.setCustomView(R.layout.custom_tab_layout)
            tab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = tabTitles[position]

            // 第一个选项卡默认显示选中样式
            if (position == 0) {
                tab.customView?.findViewById<ImageView>(R.id.iv_tab_indicator)
                    ?.visibility = View.VISIBLE
                val textView = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.setTextAppearance(requireContext(), R.style.HomeTabSelectTextStyle)
            }
        }.attach()

        view?.findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.setTextAppearance(requireContext(), R.style.HomeTabSelectTextStyle)
                tab.customView?.findViewById<ImageView>(R.id.iv_tab_indicator)
                    ?.visibility = View.VISIBLE

                // 埋点
                AnalyticsUtils.trackEvent(
                    StringCrypto.decrypt(""),
                    getTabTitles()[tab.position]
                )
                AnalyticsUtils.trackTab(getTabTitles()[tab.position])
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                    ?.setTextAppearance(requireContext(), R.style.HomeTabTextStyle)
                tab.customView?.findViewById<ImageView>(R.id.iv_tab_indicator)
                    ?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 设置默认选中第一个选项卡
        view?.findViewById<ViewPager2>(R.id.view_pager)?.currentItem = 0
    }

    fun getTabTitles(): Array<String> {
        return tabTitles
    }

    /**
     * 清除视图缓存，在Fragment销毁时调用
     */
    fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清除缓存的视图引用
        clearViewCache()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 先从缓存中查找视图，未命中时从根视图查找并放入缓存
     */
    fun findCachedViewById(id: Int): View? {
        var cached = cachedViews[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                cachedViews[id] = cached
            }
        }
        return cached
    }
}
