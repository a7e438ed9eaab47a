/*
 * Checks the load screen against saves written straight to the repository before the screen opens.
 * The listing must survive recreating the activity, which shows it comes from the database.
 * Buttons are picked by their index in a row, and these tests expect the rows to follow the order
 * the saves were stored in.
 */
package com.dalvavel.swordssocks

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavesTest {
    private val app = AppRule()

    @get:Rule
    val rule = app.compose

    @Test
    fun savesAreListedLoadedIntoTheTownAndKeptAfterARestart() {
        app.store(character("Ann Lee", level = 3, coins = 42))
        app.store(character("Bob"))
        app.click("Load Game")
        app.waitText("Ann Lee level: 3")
        app.waitText("Bob level: 1")
        // The activity is recreated, and the same rows must come back from storage.
        rule.activityRule.scenario.recreate()
        app.waitText("Ann Lee level: 3")
        app.waitText("Bob level: 1")
        // Index 0 is the first save stored, Ann Lee, whose level 3 and 42 coins must reach the
        // town.
        rule.onAllNodesWithText("LOAD")[0].performClick()
        app.waitText("Level: 3 Coins:42")
    }

    @Test
    fun deleteAsksFirstNoKeepsTheSaveYesDeletesIt() {
        app.store(character("Ann"))
        app.store(character("Bob"))
        app.click("Load Game")
        app.waitText("Bob level: 1")
        // Index 1 is Bob's row; the first click must only ask for confirmation.
        rule.onAllNodesWithText("DELETE")[1].performClick()
        app.click("No")
        app.waitGone("Delete Character?")
        // Answering No must leave both saves in the database.
        assertEquals(2, app.io { it.getAllUsers().size })
        rule.onAllNodesWithText("DELETE")[1].performClick()
        app.click("Yes")
        app.waitGone("Bob level: 1")
        app.waitText("Ann level: 1")
        assertEquals(listOf("Ann"), app.io { repo -> repo.getAllUsers().map { it.name } })
    }

    @Test
    fun noSavesShowsEmptyAndBackReturnsToTheMenu() {
        app.click("Load Game")
        app.waitText("EMPTY")
        app.click("Back")
        app.waitText("New Game")
    }
}
