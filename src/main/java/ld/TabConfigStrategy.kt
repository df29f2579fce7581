/*
 * TabLayoutMediator calls this once for each tab position. For code 3, each tab gets its own
 * inflated chart tab view, with its title taken from a fixed resource list by position. Any other
 * code leaves the tab unchanged.
 */
package ld

import android.app.Activity
import android.view.LayoutInflater
import com.evveza.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ChartTabBinding

/**
 * Builds the tabs of a TabLayoutMediator for [activity]; [code] 3: the chart tabs (main market,
 * starline, jackpot), each a custom view with its title.
 */
class TabConfigStrategy(private val activity: Activity, private val code: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (code) {
            3 -> {
                val tabBinding = ChartTabBinding.inflate(LayoutInflater.from(activity))
                // Positions past the list, 3 or more, fall back to the main market title instead
                // of throwing.
                tabBinding.tabTitle.text = activity.getString(CHART_TITLES.getOrElse(position) { R.string.chart_tab_main_market })
                tab.customView = tabBinding.root
            }
        }
    }

    private companion object {
        val CHART_TITLES = listOf(R.string.chart_tab_main_market, R.string.chart_tab_starline, R.string.chart_tab_jackpot)
    }
}
