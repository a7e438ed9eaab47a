/*
 * Drives the new-game screen the way a player does and checks what ends up stored. Buttons are
 * reached by content description or by their position among clickable nodes, so a change to the
 * screen's layout order changes the indexes used here. The wrap-around test works on the shared
 * charViewModel directly. That state carries over from one part to the next, so each loop starts
 * from whatever look the previous part left.
 */
package com.dalvavel.swordssocks

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dalvavel.swordssocks.game_components.charViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreationTest {
    private val app = AppRule()

    @get:Rule
    val rule = app.compose

    /**
     * The confirm button has only an image, so it is found by content description.
     */
    private fun confirm() = rule.onNodeWithContentDescription("button_check_front").performClick()

    @Test
    fun aNewCharacterIsStoredWithItsLookNameAndStatsAndEntersTheTown() {
        app.click("New Game")
        app.waitText("RANDOM")
        // The name field is the only node that accepts text input.
        rule.onNode(hasSetTextAction()).performTextInput("Zed")
        // the arrows come in pairs per part, then the five plus buttons
        rule.onAllNodesWithContentDescription("Back")[3].performClick()
        // Ten arrows come first, so index 11 is the second plus button, strength; that takes
        // strength from 5 to 6 and the pool from 10 to 9.
        rule.onAllNodesWithContentDescription("Back")[10 + 1].performClick()
        app.waitText("Strength: 6")
        app.waitText("Points: 9")
        // The look is read from the shared view model before confirming, because the stored draw
        // instruction must equal it.
        val look = charViewModel.drawInstruction()
        confirm()
        app.waitText("Level: 1 Coins:100")
        val user = app.stored("Zed")
        assertEquals(look, user.draw)
        assertEquals(listOf(5, 6, 5, 5, 5), listOf(user.health, user.strength, user.charisma, user.defence, user.magic))
        // Leaving the town and opening the load screen shows that the new save is listed.
        app.townButton("exit")
        app.click("Load Game")
        app.waitText("Zed level: 1")
    }

    @Test
    fun anEmptyNameStoresNothing() {
        app.click("New Game")
        app.waitText("RANDOM")
        confirm()
        // The short wait gives a wrongly started save time to happen before the check; the RANDOM
        // button still showing means the screen did not move on.
        Thread.sleep(500)
        app.waitText("RANDOM")
        assertTrue(app.io { it.getAllUsers() }.isEmpty())
    }

    @Test
    fun statsStayBetweenTheFloorAndThePool() {
        app.click("New Game")
        // A new character starts with a pool of 10 points.
        app.waitText("Points: 10")
        // clickable: RANDOM, ten arrows, the name field, then minus and plus of each stat
        val healthMinus = 12
        // With health already at its floor of 5, clicking minus leaves it at 5.
        app.clickNth(healthMinus)
        app.waitText("Health: 5")
        // Eleven clicks against a pool of 10 stop at health 15 with 0 points; the eleventh click
        // is refused.
        repeat(11) { app.clickNth(healthMinus + 1) }
        app.waitText("Health: 15")
        app.waitText("Points: 0")
        // Minus gives the point back to the pool.
        app.clickNth(healthMinus)
        app.waitText("Health: 14")
        app.waitText("Points: 1")
    }

    @Test
    fun cyclingAPartWrapsRoundBothWays() {
        // The number of choices for each part is how many forward steps lead back to the start.
        val choices = mapOf("Hair Color" to 6, "Hair Style" to 6, "Eye" to 6, "Mouth" to 6, "Skin" to 3)
        for ((part, count) in choices) {
            val start = charViewModel.drawInstruction()
            charViewModel.cycleParts(part, "backward")
            assertTrue(charViewModel.drawInstruction() != start)
            charViewModel.cycleParts(part, "forward")
            assertEquals(start, charViewModel.drawInstruction())
            // Stepping forward `count` times must give `count` different looks and end on the
            // starting one, which proves the cycle wraps.
            val seen = (1..count).map { charViewModel.cycleParts(part, "forward"); charViewModel.drawInstruction() }
            assertEquals(count, seen.toSet().size)
            assertEquals(start, seen.last())
        }
    }
}
