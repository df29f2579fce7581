/*
 * Tests the bid rules as plain calls, without a server. It covers the point validator against a 10
 * to 5000 range for single-digit games, balance checks against the stored balance, merging of
 * repeated bids into one entry per digit and session, and the pana tables with their classes and
 * expansions. Robolectric supplies an Android context only where the validator and the balance
 * checks need one.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.app.Activity
import bid.BidCalculator
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import fb.PanaData
import game.BidPointResult
import game.GameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.KEY_BALANCE
import utils.putValue
import validation.BidPointValidator
import x9.AccountHelper

/** The bid rules: points range, balance, merging, pana classes and expansions. */
@RunWith(RobolectricTestRunner::class)
class BidRulesTest {
    /**
     * The two integer placeholders receive the minimum and maximum, which yields the message
     * checked for "5001".
     */
    private val range = "Bid points must be between %1\$d and %2\$d"

    /**
     * Validates points for a single-digit game with minimum 10 and maximum 5000. A throwaway
     * activity serves as the context.
     */
    private fun check(points: String, emptyIsValid: Boolean = false): BidPointResult {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        return BidPointValidator().validateBidAmountText(activity, points, GameType.SINGLE_DIGIT, 10, 5000, range, emptyIsValid)
    }

    @Test
    fun pointsMustBeWithinTheGamesRange() {
        // Both bounds are inclusive: 10 and 5000 pass, while 9 and 5001, one step outside, fail.
        assertEquals(BidPointResult.BID_POINT_VALID, check("10"))
        assertEquals(BidPointResult.BID_POINT_VALID, check("5000"))
        assertEquals(BidPointResult.CODE_OUT_OF_RANGE, check("9").code)
        assertEquals("Bid points must be between 10 and 5000", check("5001").message)
        assertEquals(BidPointResult.CODE_EMPTY, check("").code)
        assertEquals(BidPointResult.BID_POINT_VALID, check("", emptyIsValid = true))
        // Input that is not a number, such as "1x", reports the empty code, not the out-of-range
        // code.
        assertEquals(BidPointResult.CODE_EMPTY, check("1x").code)
    }

    @Test
    fun balanceMustCoverTheBids() {
        val app = RuntimeEnvironment.getApplication()
        putValue(app, KEY_BALANCE, "100")
        // A balance of 100 covers exactly 100 but not 101, so the comparison includes equality.
        assertTrue(AccountHelper.hasEnoughBalance(app, 100))
        assertFalse(AccountHelper.hasEnoughBalance(app, 101))
        // canAfford compares against a decimal string: 60 fits under 60.50, while 61 does not.
        assertTrue(AccountHelper.canAfford(60, "60.50"))
        assertFalse(AccountHelper.canAfford(61, "60.50"))
        putValue(app, KEY_BALANCE, "0")
        // A zero balance counts as having no balance at all.
        assertFalse(AccountHelper.hasBalance(app))
    }

    @Test
    fun repeatedDigitInTheSameSessionMerges() {
        val bids = ArrayList<BidSubmitGameModel>()
        BidCalculator.addOrMerge(bids, BidSubmitGameModel(bidDigit = "5", amount = 20, gameSession = "Open", providerGameId = "g"))
        // Session matching ignores case, so "Open" and "open" merge into one bid of 20 + 30 = 50.
        // "Close" stays separate, which gives 2 entries and a sum of 60.
        BidCalculator.addOrMerge(bids, BidSubmitGameModel(bidDigit = "5", amount = 30, gameSession = "open", providerGameId = "g"))
        BidCalculator.addOrMerge(bids, BidSubmitGameModel(bidDigit = "5", amount = 10, gameSession = "Close", providerGameId = "g"))
        assertEquals(2, bids.size)
        assertEquals(50, bids[0].amount)
        assertEquals(60, BidCalculator.sum(bids))
    }

    @Test
    fun panasAreSortedWithZeroAsTenAndClassified() {
        // The 220 panas split into 120 single, 90 double and 10 triple.
        assertEquals(220, PanaData.allPanas.size)
        assertEquals(120, PanaData.allPanas.count { PanaData.isSinglePana(it) })
        assertEquals(90, PanaData.allPanas.count { PanaData.isDoublePana(it) })
        assertEquals(10, PanaData.allPanas.count { PanaData.isTriplePana(it) })
        assertTrue(PanaData.isSinglePana("128"))
        // Zero ranks as ten, so "190" counts as ascending while "012" is not a pana at all, and
        // normalize puts "821" into that order as "128".
        assertTrue(PanaData.isSinglePana("190"))
        assertFalse(PanaData.isPana("012"))
        assertTrue(PanaData.isDoublePana("550"))
        assertTrue(PanaData.isTriplePana("000"))
        assertEquals(1, PanaData.digitOf("128"))
        assertEquals("128", PanaData.normalize("821"))
        // The 120 single panas spread evenly, 12 for each digit.
        assertEquals(12, PanaData.panaMap.getValue(1).singlePana.size)
    }

    @Test
    fun expansionsOfMotorsGroupsAndPanels() {
        // spMotor yields every ascending three-digit pick from the given digits: 4 digits give 4
        // choose 3 = 4 panas. dpMotor doubles each digit once, giving 112 and 122.
        assertEquals(listOf("123", "124", "134", "234"), PanaData.spMotor("1234"))
        assertEquals(listOf("112", "122"), PanaData.dpMotor("12"))
        // The expected list pairs each digit with its counterpart five apart (1 and 6, 2 and 7)
        // and includes every pair in both orders, giving 8 jodis.
        assertEquals(listOf("12", "21", "17", "71", "62", "26", "67", "76"), PanaData.groupJodis("12"))
        // Each of the three digits is either kept or swapped for its counterpart five apart,
        // giving 2^3 = 8 panas. They are compared as a set, so order does not matter.
        assertEquals(setOf("123", "128", "137", "178", "236", "268", "367", "678"), PanaData.panelGroup("123").toSet())
        assertTrue(PanaData.twoDigitPanel("12").all { '1' in it && '2' in it })
        // The panel for "12" includes doubles (112, 122) and panas with a third digit, including 0
        // as in 120.
        assertTrue(PanaData.twoDigitPanel("12").containsAll(listOf("112", "122", "123", "120")))
    }
}
