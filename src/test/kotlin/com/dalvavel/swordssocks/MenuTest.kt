/*
 * Checks that the start menu shows both buttons and that each one opens its own screen; "EMPTY"
 * appears because a fresh run has no saves.
 */
package com.dalvavel.swordssocks

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val app = AppRule()

    @get:Rule
    val rule = app.compose

    @Test
    fun menuShowsBothButtonsAndEachOpensItsScreen() {
        rule.onNodeWithText("New Game").assertIsDisplayed()
        rule.onNodeWithText("Load Game").assertIsDisplayed()
        app.click("Load Game")
        app.waitText("EMPTY")
        app.click("Back")
        app.click("New Game")
        app.waitText("RANDOM")
    }
}
