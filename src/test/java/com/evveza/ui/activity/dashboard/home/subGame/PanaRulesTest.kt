/*
 * Checks the pure rules the pana screens rest on, with no Android runtime.
 * GameEntryRules.checkEntry classifies an entry by length and pana kind. PanaData supplies digit
 * sums, motors and panel groups.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import gameplay.GameEntryRules
import gameplay.GameEntryRules.EntryKind
import fb.PanaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The pana rules the pana and sangam screens rest on. */
class PanaRulesTest {

    @Test
    fun allInOneEntriesAreClassifiedByLengthAndPanaKind() {
        // With true as the second argument a two-digit entry is refused; with false it becomes a
        // jodi.
        assertEquals(EntryKind.SINGLE_DIGIT, GameEntryRules.checkEntry("7", true).subGameName)
        assertEquals(EntryKind.JODI_DIGIT, GameEntryRules.checkEntry("45", false).subGameName)
        assertFalse(GameEntryRules.checkEntry("45", true).isValid)
        assertEquals(EntryKind.SINGLE_PANA, GameEntryRules.checkEntry("190", true).subGameName)
        assertEquals(EntryKind.DOUBLE_PANA, GameEntryRules.checkEntry("220", true).subGameName)
        assertEquals(EntryKind.TRIPLE_PANA, GameEntryRules.checkEntry("000", true).subGameName)
        assertFalse(GameEntryRules.checkEntry("019", true).isValid) // 0 comes after 9
        assertFalse(GameEntryRules.checkEntry("321", true).isValid)
        // the screen picks the game id by these ordinals
        assertEquals(listOf(1, 3, 5, 6), listOf(EntryKind.SINGLE_DIGIT, EntryKind.JODI_DIGIT, EntryKind.SINGLE_PANA, EntryKind.DOUBLE_PANA).map { it.ordinal })
        assertTrue(GameEntryRules.hasPanaLength("321") && GameEntryRules.hasJodiLength("45") && !GameEntryRules.hasJodiLength("4"))
    }

    @Test
    fun digitSumsMotorsAndPanelGroups() {
        // digitOf is the last digit of the digit sum: 5+5+0 = 10 gives 0, and 3+5+9 = 17 gives 7.
        assertEquals(0, PanaData.digitOf("550"))
        assertEquals(7, PanaData.digitOf("359"))
        assertTrue(PanaData.panaMap.values.all { it.singlePana.size == 12 && it.triplePana.size == 1 })
        // A motor of 0 and 5 yields its two double panas, 550 and 500.
        assertEquals(listOf("550", "500"), PanaData.dpMotor("05"))
        // Five digits give C(5,3) = 10 single panas.
        assertEquals(10, PanaData.spMotor("12345").size)
        assertTrue(PanaData.panelGroup("550").all { PanaData.isPana(it) })
        // A group may hold panas of other kinds: 000 falls in the group of 555.
        assertTrue("000" in PanaData.panelGroup("555"))
    }
}
