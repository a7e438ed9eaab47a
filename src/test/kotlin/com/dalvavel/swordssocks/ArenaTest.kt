/*
 * Checks battles end to end through the running app, and checks the combat arithmetic directly.
 * The interface tests store a character, enter the town with AppRule, open the battle with the
 * town's image buttons, and then check both the result text and the stored user. The last two
 * tests call attackRoll and bossDamage with fixed roll values, so each expected number can be
 * worked out by hand.
 */
package com.dalvavel.swordssocks

import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.gladiator_items.Weapon
import com.dalvavel.swordssocks.gladiator_items.goldHelmet
import com.dalvavel.swordssocks.gladiator_items.leatherHelmet
import com.dalvavel.swordssocks.gladiator_items.smallPotion
import com.dalvavel.swordssocks.gladiator_items.staffGarnet
import com.dalvavel.swordssocks.gladiator_items.woodSword
import com.example.swordssocks.game_components.Attack
import com.example.swordssocks.game_components.attackRoll
import com.example.swordssocks.game_components.bossDamage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArenaTest {
    /**
     * AppRule is not a JUnit rule itself, so its compose rule is exposed below; that rule launches
     * MainActivity for each test.
     */
    private val app = AppRule()

    @get:Rule
    val rule = app.compose

    /** Never misses and always wins in one blow. */
    private val sureBlade = Weapon("Sure Blade", 10_000, 100, 0, "Physical", R.drawable.sword_iron_display, 0)

    /**
     * Builds `potions` copies of smallPotion, puts the weapon in the melee list when one is given
     * (listOfNotNull turns null into an empty list), and leaves armor empty.
     */
    private fun inventory(potions: Int = 0, weapon: Weapon? = null) =
        Inventory(ArrayList(List(potions) { smallPotion }), ArrayList(listOfNotNull(weapon)), arrayListOf())

    @Test
    fun aWonBattleStoresCoinsAndExpAndRaisesTheLevelWhenEnough() {
        // Starting at exp 60, the win's 50 makes 110; level 2 takes 100 of it and leaves the 10
        // asserted below.
        app.enterTown(character("Ann #1", inventory = inventory(weapon = sureBlade)).apply { exp = 60 })
        app.townButton("battle")
        app.click("Attack")
        app.waitText("You won 30 coins and 50 exp. Level 2!")
        app.click("OK")
        // 100 starting coins plus the 30 won shows 130.
        app.waitText("Level: 2 Coins:130")
        val user = app.stored("Ann #1")
        assertEquals(10, user.exp)
        // The level-up raises health from 10 to 12 and each other stat from 5 to 6.
        assertEquals(listOf(12, 6, 6, 6, 6), listOf(user.health, user.strength, user.charisma, user.defence, user.magic))
    }

    @Test
    fun aLostBattleStoresNothing() {
        // Level 50 with health 1 and strength 0 makes sure the fight is lost; coins must stay at
        // 100 and exp at 0.
        app.enterTown(character("Ann", level = 50, health = 1, strength = 0))
        app.townButton("battle")
        app.click("Attack")
        app.waitText("You were defeated. Nothing won.")
        app.click("OK")
        app.waitText("Level: 50 Coins:100")
        assertEquals(0, app.stored("Ann").exp)
    }

    @Test
    fun aDrunkPotionHealsAndIsGoneFromTheSave() {
        // Strength 0 and health 100 keep the fight going until the opponent's turn, so the potion
        // button is used mid-battle.
        app.enterTown(character("Ann", health = 100, strength = 0, inventory = inventory(potions = 2)))
        app.townButton("battle")
        app.click("Attack")
        app.waitText("The opponent hits you", substring = true)
        app.click("Small Potion x2")
        app.waitText("HP: 1000/1000")
        app.waitText("Small Potion x1")
        // The stored inventory is polled rather than read once, because the potion is removed from
        // the save after the screen updates.
        rule.waitUntil(5_000) { app.stored("Ann").inventory.potions.size == 1 }
    }

    @Test
    fun hitCritAndDamageFollowTheWeaponTheStatsAndTheDie() {
        val fighter = character("Ann", strength = 4).apply { magic = 9 }
        // woodSword: power 5, acc 90, crit 5
        assertEquals(Attack(false, false, 0), attackRoll(woodSword, fighter, 90, 0, 6))
        // A roll of 89 is under the accuracy of 90, so it hits; a crit roll of 5 is not under crit
        // 5; damage is 5 power + 4 strength + 3 on the die = 12.
        assertEquals(Attack(true, false, 5 + 4 + 3), attackRoll(woodSword, fighter, 89, 5, 3))
        // A crit roll of 4 is under 5, so the 12 is doubled to 24.
        assertEquals(Attack(true, true, 2 * (5 + 4 + 3)), attackRoll(woodSword, fighter, 0, 4, 3))
        // a staff adds magic; bare hands do 1 and miss from 95
        assertEquals(16 + 9 + 1, attackRoll(staffGarnet, fighter, 0, 99, 1).damage)
        // Bare hands do 1 + 4 strength + 2 on the die = 7, and a roll of 94 still hits.
        assertEquals(Attack(true, false, 1 + 4 + 2), attackRoll(null, fighter, 94, 0, 2))
        assertEquals(false, attackRoll(null, fighter, 95, 0, 2).hit)
    }

    @Test
    fun theOpponentsBlowIsLoweredByDefenceAndTheArmorWornButDoesAtLeastOne() {
        // level 1: strength 5; defence 5
        assertEquals(6, bossDamage(character("Ann"), 6))
        // Two helmets are worn at once, so their defence adds up.
        val helmets = Inventory(arrayListOf(), arrayListOf(), arrayListOf(goldHelmet, leatherHelmet))
        // With both helmets, a blow of 6 becomes 4.
        assertEquals(6 - 2, bossDamage(character("Ann", inventory = helmets), 6))
        // A blow of 1 cannot be lowered further; at least 1 always gets through.
        assertEquals(1, bossDamage(character("Ann", inventory = helmets), 1))
    }
}
