/*
 * One class serves two home lists, and code decides which callback acts. The tab list swaps the
 * content fragment. The quick action list starts a dial or WhatsApp intent, or else switches the
 * dashboard tab.
 */
package gg

import android.content.Intent
import android.net.Uri
import com.evveza.model.cms.AppAllCMSDataModel
import com.evveza.model.home.mainGame.TypesOfGameModel
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.fragment.FragmentHome
import com.evveza.ui.fragment.game.FragmentGameCricketBazaar
import com.evveza.ui.fragment.game.FragmentGameJackpot
import com.evveza.ui.fragment.game.FragmentGameStarline
import gametype.GameType
import listener.AdapterListener

/**
 * Clicks of the home screen's lists; [code]: 0 a game type tab (shows that game family's list),
 * 1 a quick action button (call / WhatsApp the number the CMS gives; deposit and withdraw help
 * open the Funds tab).
 */
class ItemClickListener(
    private val fragment: FragmentHome,
    private val code: Int
) : AdapterListener {

    override fun onItemSelected(item: Any?) {}

    override fun onItemClick(position: Int, item: Any?) {
        if (code != 0) return
        val model = item as? TypesOfGameModel ?: return
        val type = model.mainGameType
        // Tapping the tab that is already selected does nothing.
        if (type.typeId == fragment.selectedType) return
        // Main market is handed to selectMainMarket, and the steps below are skipped.
        if (type == GameType.GAME_MAIN_MARKET) {
            fragment.selectMainMarket()
            return
        }
        // The old index must be found before selectedType changes. It sets the slide direction
        // below.
        val oldIndex = fragment.gameTypes.indexOfFirst { (it as TypesOfGameModel).mainGameType.typeId == fragment.selectedType }
        fragment.selectedType = type.typeId
        // Rewrites the flag on every entry, so exactly the tapped family is marked.
        for (entry in fragment.gameTypes) {
            (entry as TypesOfGameModel).isSelected = entry.mainGameType == type
        }
        val next = when (type) {
            GameType.GAME_STAR_LINE -> FragmentGameStarline()
            GameType.GAME_JACKPOT -> FragmentGameJackpot()
            else -> FragmentGameCricketBazaar()
        }
        // Example: going from index 0 to index 2 passes true to replaceFragment.
        fragment.replaceFragment(next, position > oldIndex)
        fragment.adapter?.notifyDataSetChanged()
    }

    /** A quick action button of the home screen. */
    override fun callClickListener(item: Any?, position: Int, viewType: Int) {
        if (code != 1) return
        val data = item as? AppAllCMSDataModel ?: return
        val activity = fragment.activity ?: return
        // The "telegram" type dials the trimmed content. "whatsapp" keeps only its digits, so "+1
        // 23-45" becomes wa.me/12345.
        val number = data.content.trim()
        val intent = when (data.contentType) {
            "telegram" -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            "whatsapp" -> Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.filter { it.isDigit() }))
            else -> {
                (activity as? DashboardActivity)?.selectTab(2, true)
                null
            }
        }
        if (intent != null) {
            // With no app to handle the intent, ActivityNotFoundException is caught and printed,
            // so the tap does nothing.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
