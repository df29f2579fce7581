/*
 * Plain JVM tests, with no Robolectric runner, of the pure rules behind the lists. They cover
 * playability from a status string and whether the close session counts, status text to enum
 * mapping, date reformatting, team names, initials and amount formatting.
 */
package com.evveza.ui.activity.dashboard

import gameplay.GameEntryRules
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import config.UserInfoProvider
import da.DateUtils
import fa.MarketStatus
import fd.isMarketPlayable
import marketstatus.StatusFinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import statusutils.isOpenStatus
import utils.AmountFormatter

/** Rules the game lists rest on: market open/closed status, names and amounts as shown. */
class GameRulesTest {
    /**
     * Only status and the yesterday flag are set; every other field keeps the model's default.
     */
    private fun market(status: String, yesterday: Boolean = false) =
        HomeGameListModel(status = status, isMarketOpenForYesterday = yesterday)

    @Test
    fun mainMarketPlaysWhileRunningForOpenOrClose() {
        assertTrue(isMarketPlayable(market("Running for open"), closeSessionPlays = true))
        // Matching ignores case, so "running FOR close" plays.
        assertTrue(isMarketPlayable(market("running FOR close"), closeSessionPlays = true))
        assertFalse(isMarketPlayable(market("Closed for Today"), closeSessionPlays = true))
        // A market open for yesterday never plays, even while its status is running.
        assertFalse(isMarketPlayable(market("Running for open", yesterday = true), closeSessionPlays = true))
        assertFalse(isMarketPlayable(market(""), closeSessionPlays = true))
    }

    @Test
    fun slotsPlayOnlyWhileRunningForOpen() {
        // With closeSessionPlays false, only "Running for open" plays and the close session does
        // not.
        assertTrue(isMarketPlayable(market("Running for open"), closeSessionPlays = false))
        assertFalse(isMarketPlayable(market("Running for close"), closeSessionPlays = false))
    }

    @Test
    fun statusTextsMapToLabels() {
        assertEquals(StatusFinder.RUNNING_FOR_OPEN, StatusFinder.find("Running for open"))
        assertEquals(StatusFinder.CLOSED_FOR_TODAY, StatusFinder.find("Closed for Today"))
        // Unknown status texts fall back to CLOSED_FOR_TODAY.
        assertEquals(StatusFinder.CLOSED_FOR_TODAY, StatusFinder.find("something else"))
        assertTrue("Running for close".isOpenStatus())
        assertFalse("Closed for Today".isOpenStatus())
        assertEquals(MarketStatus.RUNNING_FOR_CLOSE, MarketStatus.fromStatusText("Betting is running for close"))
        assertEquals(MarketStatus.CLOSED, MarketStatus.fromStatusText("Betting closed for today"))
    }

    @Test
    fun infoSheetDatesAreReadFromTheServerFormat() {
        assertEquals("Monday", DateUtils.format("2026-12-14 09:05:00", "yyyy-MM-dd HH:mm:ss", "EEEE"))
        assertEquals("14 Dec 2026", DateUtils.format("2026-12-14 09:05:00", "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"))
        // Input that cannot be parsed comes back unchanged instead of throwing.
        assertEquals("not a date", DateUtils.format("not a date", "yyyy-MM-dd HH:mm:ss", "EEEE"))
    }

    @Test
    fun namesAndAmountsAsShown() {
        assertEquals("India" to "Australia", GameEntryRules.teamNames("India vs Australia"))
        assertEquals("India" to "", GameEntryRules.teamNames("India"))
        // Initials ignore leading, trailing and repeated spaces; an empty name gives an empty
        // string.
        assertEquals("AR", UserInfoProvider.getInitials(" Asha  Rao "))
        assertEquals("", UserInfoProvider.getInitials(""))
        assertEquals("12,500.5", AmountFormatter.formatAmount("12500.50"))
        // Text that is not a number formats as "0", and "12500.50" drops its trailing zero.
        assertEquals("0", AmountFormatter.formatAmount("n/a"))
    }
}
