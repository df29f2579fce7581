/*
 * Shows three chart pages in a ViewPager2 with a linked TabLayout. The pager adapter holds three
 * FragmentMainMarket instances, created up front with the arguments 1, 2 and 3. TabLayoutMediator
 * ties tabs to pages, and TabConfigStrategy configures each tab. After layout, every tab's end
 * margin is zeroed. A selection listener gives the selected tab an indicator background and a
 * black title, and clears the background and whitens the title of the tab being left. The first
 * tab is selected before the listener exists, so its style is applied once by hand at the end of
 * onCreate.
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.fragment.chart.FragmentMainMarket
import id.BackPressedCallback
import ld.TabConfigStrategy
import p5.PagerFragmentAdapter
import databinding.ChartTabBinding
import databinding.ChartsBinding
import t2.ColorResolver

//main chart types activity
class ChartsActivity : BaseActivity() {
    companion object {
        /**
         * Position of the tab selected when the screen opens.
         */
        private const val defaultIndex = 0
    }

    private lateinit var binding: ChartsBinding
    /**
     * Lazy, so the color is resolved on first use, during a style update, rather than at
     * construction.
     */
    private val selectedTabColor by lazy {
        ColorResolver.getColor(this, R.color.black_all)
    }
    private val unselectedTabColor by lazy {
        ColorResolver.getColor(this, R.color.white_all)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 20))

        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.toolbar.titleText.text = getString(R.string.sm_charts)
        binding.toolbar.titleText.setTextColor(
            ColorResolver.getColor(this, R.color.white_all)
        )


        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // needs the ViewPager2 to have an adapter.
        val adapter = ChartPagerAdapter(this)
        binding.viewPager.adapter = adapter

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabConfigStrategy(this, 3)
        ).attach()

        // Posted so it runs after the TabLayout has built its tab views. Child 0 of the TabLayout
        // is the strip that holds one view per tab.
        binding.tabLayout.post {
            val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup

            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val margin = tabView.layoutParams as ViewGroup.MarginLayoutParams

                margin.marginEnd = 0
                // Reassigning the params and requesting layout makes the zeroed margin take
                // effect.
                tabView.layoutParams = margin
                tabView.requestLayout()
            }
        }

        // A zero margin leaves no gap between pages while swiping.
        binding.viewPager.setPageTransformer(MarginPageTransformer(0))

        // This selection happens before the listener below is registered, so it does not restyle
        // the tab.
        binding.tabLayout.getTabAt(defaultIndex)?.select()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { updateTabStyle(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabStyle(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Applies the selected style to the current tab by hand, since the earlier selection was
        // not seen by the listener.
        binding.tabLayout
            .getTabAt(binding.tabLayout.selectedTabPosition)
            ?.let { updateTabStyle(it, true) }
    }

    /**
     * The background changes on every tab view. The title color changes only when the tab has a
     * custom view.
     */
    fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        if (isSelected) {
            tab.view.setBackgroundResource(R.drawable.shape_sara_chart_tab_indicator)
        } else {
            tab.view.background = null
        }

        tab.customView?.let { view ->
            val binding = ChartTabBinding.bind(view)
            binding.tabTitle.setTextColor(
                if (isSelected) selectedTabColor else unselectedTabColor
            )
        }
    }

    class ChartPagerAdapter(fragmentActivity: FragmentActivity) :
        PagerFragmentAdapter(fragmentActivity) {

        /**
         * All three fragments are created when the adapter is built, and createFragment returns
         * the same instance for positions 0 to 2.
         */
        private val pages = listOf(
            FragmentMainMarket.newInstance(1),
            FragmentMainMarket.newInstance(2),
            FragmentMainMarket.newInstance(3)
        )

        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position]
    }

}
