/*
 * Checks the three town shops through the running app: buying takes coins, stores the item, and is
 * refused when coins fall short. Each test sets the starting coins so that one purchase fits and a
 * dearer one does not. The final balance is read both on the town header and from the stored user.
 * The last test calls containsArmor directly.
 */
package com.dalvavel.swordssocks

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.dalvavel.swordssocks.game_components.shop.containsArmor
import com.dalvavel.swordssocks.gladiator_items.goldChestplate
import com.dalvavel.swordssocks.gladiator_items.ironSword
import com.dalvavel.swordssocks.gladiator_items.smallPotion
import com.dalvavel.swordssocks.gladiator_items.staffAmber
import com.dalvavel.swordssocks.gladiator_items.woodSword
import com.dalvavel.swordssocks.gladiator_items.basicSandal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TownTest {
    private val app = AppRule()

    @get:Rule
    val rule = app.compose

    /**
     * The shop's close button has only an image, so it is found by content description.
     */
    private fun closeShop() = rule.onNodeWithContentDescription("button_cancel_front").performClick()

    @Test
    fun weaponShopSellsWhatTheCoinsCoverAndRefusesTheRest() {
        // 70 coins cover the wood sword at 20 and leave 50, which is less than the iron sword's
        // 60.
        app.enterTown(character("Ann", coins = 70))
        app.townButton("weapon")
        app.click("Buy (20)")
        app.waitText("Owned")
        app.waitText("Level: 1 Coins:50")
        // Iron Sword costs 60: more than is left
        app.click("Iron Sword")
        app.click("Buy (60)")
        // The wait gives a wrongly accepted purchase time to show; the button still reading Buy
        // (60) means it was refused.
        Thread.sleep(500)
        app.waitText("Buy (60)")
        closeShop()
        app.waitText("Level: 1 Coins:50")
        val user = app.stored("Ann")
        assertEquals(50, user.coins)
        assertEquals(listOf(woodSword), user.inventory.meleeWeapons)
        assertFalse(user.inventory.meleeWeapons.contains(ironSword))
    }

    @Test
    fun armorShopMarksAnArmorOwnedOnlyWhenItIsBought() {
        // 30 coins are less than the 45 for Clogs but cover the 10 for Basic Sandals, leaving 20.
        app.enterTown(character("Ann", coins = 30))
        app.townButton("armor")
        app.click("Clogs")
        app.click("Buy (45)")
        Thread.sleep(500)
        app.waitText("Buy (45)")
        app.click("Basic Sandals")
        app.click("Buy (10)")
        app.waitText("Owned")
        // Reselecting Clogs must still offer the purchase, so "Owned" belongs only to the armor
        // that was bought.
        app.click("Clogs")
        app.waitText("Buy (45)")
        closeShop()
        app.waitText("Level: 1 Coins:20")
        assertEquals(listOf(basicSandal), app.stored("Ann").inventory.armors)
    }

    @Test
    fun mageShopStoresABoughtPotionAndAStaffOnceThenItCostsNothing() {
        app.enterTown(character("Ann"))
        app.townButton("magic")
        // Buying the potion for 10 takes 100 down to 90.
        app.click("10")
        app.waitText("Level: 1 Coins:90")
        // the list: three potions, then the four staffs
        app.clickNth(3)
        // The staff at 50 takes 90 down to 40.
        app.click("50")
        app.waitText("Level: 1 Coins:40")
        // Once owned, the staff is listed at 0.
        app.clickNth(3)
        app.waitText("0")
        closeShop()
        app.waitText("Level: 1 Coins:40")
        // Stored coins are polled because the save is written after the header changes.
        rule.waitUntil(5_000) { app.stored("Ann").coins == 40 }
        val user = app.stored("Ann")
        assertEquals(listOf(smallPotion), user.inventory.potions)
        // A bought staff is stored with the melee weapons.
        assertEquals(listOf(staffAmber), user.inventory.meleeWeapons)
    }

    @Test
    fun theHeaderOpensTheInfoPopupAndBackClosesIt() {
        app.enterTown(character("Ann", strength = 7))
        // Clickable node 0 is the header, and it opens the info popup.
        app.clickNth(0)
        app.waitText("Strength: 7")
        app.waitText("Coins: 100")
        app.click("Back")
        app.waitGone("Strength: 7")
        app.townButton("exit")
        app.waitText("New Game")
    }

    @Test
    fun ownedArmorIsFoundByName() {
        // The copy with price 0 still counts as owned, so the match does not depend on price.
        assertTrue(containsArmor(arrayListOf(goldChestplate.copy(price = 0)), goldChestplate))
        assertFalse(containsArmor(arrayListOf(), goldChestplate))
    }
}
