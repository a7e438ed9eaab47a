/*
 * Runs a turn-based fight between the user's character and an opponent scaled by the character's
 * level. attackRoll and bossDamage turn dice values into damage and keep no state of their own.
 * ArenaScreen holds both healths, the potions, the die and the on-screen markers in remembered
 * Compose state and advances them from the Attack and potion buttons. A win stores coins,
 * experience and any level-up through the repository on Dispatchers.IO. Either outcome ends in a
 * dialog whose button passes the controller to a navigation helper.
 */
package com.example.swordssocks.game_components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.characters.CharacterDisplay
import com.dalvavel.swordssocks.characters.wornArmor
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon
import com.dalvavel.swordssocks.gladiator_items.largePotion
import com.dalvavel.swordssocks.gladiator_items.mediumPotion
import com.dalvavel.swordssocks.ui.theme.DarkGreen
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.dalvavel.swordssocks.ui.theme.SandPaper
import kotlinx.coroutines.Dispatchers
import kotlin.random.Random

/** One attack: whether it hit, whether it was critical, and the damage done. */
data class Attack(val hit: Boolean, val critical: Boolean, val damage: Int)

/** Bare hands: no weapon in the inventory. */
private val bareHands = Weapon("Bare Hands", 1, 95, 0, "Physical", R.drawable.damager_marker, 0)

/**
 * Besides choosing the hit marker, this map marks magic weapons: attackRoll uses magic only when
 * the element is a key here, so "Physical" uses strength.
 */
private val elementEffect = mapOf(
    "Electric" to R.drawable.electric, "Nature" to R.drawable.leaf,
    "Fire" to R.drawable.flame, "Water" to R.drawable.water
)

/**
 * hitRoll and critRoll are 0..99 and die is 1..6. The attack hits when hitRoll is below the
 * weapon's acc and is critical when it hits and critRoll is below its criticalChance. It does the
 * weapon's power, plus strength (magic for a staff, a weapon with an element), plus the die;
 * a critical hit does double.
 */
fun attackRoll(weapon: Weapon?, user: User, hitRoll: Int, critRoll: Int, die: Int): Attack {
    val used = weapon ?: bareHands
    val hit = hitRoll < used.acc
    val critical = hit && critRoll < used.criticalChance
    val stat = if (used.element in elementEffect) user.magic else user.strength
    /**
     * Example: an Iron Sword (power 10) with strength 4 and die 3 gives 17. With hitRoll 50 < 88
     * and critRoll 5 < 8 the attack is critical and returns 34.
     */
    val damage = used.power + stat + die
    return Attack(hit, critical, if (!hit) 0 else if (critical) damage * 2 else damage)
}

/** The opponent grows with the character's level. */
fun bossStrength(level: Int) = 3 + 2 * level

/**
 * At level 1 the opponent has 70 health and 5 strength, and each level adds 20 health and 2
 * strength.
 */
fun bossHealth(level: Int) = 50 + 20 * level

/** The opponent's answer: its strength and the die, less defence and the armor worn; at least 1. */
fun bossDamage(user: User, die: Int): Int {
    val armor = wornArmor(user).values.sumOf { it.armor }
    // Example: level 2 gives strength 7, and with die 4, defence 3 and worn armor 5 the damage is
    // 7 + 4 - 3 - 5 = 3. Any result below 1 becomes 1.
    return maxOf(1, bossStrength(user.level) + die - user.defence - armor)
}

@Composable
fun ArenaScreen(navController: NavHostController, userRepository: UserRepository, user: User) {
    val maxHealth = user.health * 10
    val playerHealth = remember { mutableStateOf(maxHealth) }
    val bossMax = bossHealth(user.level)
    val bossLeft = remember { mutableStateOf(bossMax) }
    // A copy of the user's potions in a snapshot list, so drinking updates the buttons without
    // changing the user's own list.
    val potions = remember { mutableStateListOf(*user.inventory.potions.toTypedArray()) }
    val report = remember { mutableStateOf("") }
    val die = remember { mutableStateOf(6) }
    val playerEffect = remember { mutableStateOf<Int?>(null) }
    val bossEffect = remember { mutableStateOf<Int?>(null) }
    // The battle is over when either health is 0; the win dialog waits for the reward to be stored
    val rewardText = remember { mutableStateOf("") }
    // The last melee weapon in the inventory is the one fought with. An empty list gives null, and
    // attackRoll then falls back to bare hands.
    val weapon = user.inventory.meleeWeapons.lastOrNull()
    val attackButton = ButtonInfo(Alignment.BottomEnd, Color.Red)
    val potionButton = ButtonInfo(Alignment.BottomStart, DarkGreen)

    fun attack() {
        // nextInt's upper bound is exclusive, so the die is 1..6 and the rolls below are 0..99,
        // the ranges attackRoll expects.
        die.value = Random.nextInt(1, 7)
        val attack = attackRoll(weapon, user, Random.nextInt(100), Random.nextInt(100), die.value)
        // Clamped at 0 so the win check below can test for exactly 0.
        bossLeft.value = maxOf(0, bossLeft.value - attack.damage)
        // A plain hit shows the marker for the weapon's element. Bare hands give a null element,
        // which finds nothing in the map, so the generic damage marker is used.
        bossEffect.value = when {
            !attack.hit -> R.drawable.miss
            attack.critical -> R.drawable.critmarker
            else -> elementEffect[weapon?.element] ?: R.drawable.damager_marker
        }
        report.value = when {
            !attack.hit -> "You missed."
            attack.critical -> "Critical hit for ${attack.damage}!"
            else -> "You hit for ${attack.damage}."
        }
        // Rewards scale with level: at level 3 a win gives 20 + 30 = 50 coins and 40 + 30 = 70
        // exp.
        if (bossLeft.value == 0) {
            val coins = 20 + 10 * user.level
            val exp = 40 + 10 * user.level
            userRepository.performDatabaseOperation(Dispatchers.IO) {
                userRepository.toggleCoins(coins, user.id)
                val (raised, level) = userRepository.levelUp(exp, user.id)
                if (raised) {
                    // The raised stats are built from the user passed into this screen, not read
                    // again from storage: health goes up by 2 and every other stat by 1.
                    userRepository.newStats(user.id, user.health + 2, user.strength + 1,
                        user.defence + 1, user.charisma + 1, user.magic + 1)
                }
                rewardText.value = "You won $coins coins and $exp exp" + if (raised) ". Level $level!" else "."
            }
            // Returning here means a winning blow is never answered, so both healths can never
            // reach 0 together, and a dialog with the opponent at 0 is always the win case.
            return
        }
        // The opponent answers
        val damage = bossDamage(user, Random.nextInt(1, 7))
        playerHealth.value = maxOf(0, playerHealth.value - damage)
        playerEffect.value = R.drawable.damager_marker
        report.value += " The opponent hits you for $damage."
    }

    // Drinking costs no turn: the opponent does not answer, and only attack() changes the die.
    fun drink(potion: Potion) {
        // Heals a percent of the maximum, capped at the maximum: with a maximum of 80 and 60 left,
        // a Medium Potion adds 40 and stops at 80.
        playerHealth.value = minOf(maxHealth, playerHealth.value + maxHealth * potion.recovery / 100)
        potions.remove(potion)
        playerEffect.value = R.drawable.heal_effect
        report.value = "You drink a ${potion.name}."
        userRepository.performDatabaseOperation(Dispatchers.IO) {
            // Data-class equality picks the case. Only potions equal to largePotion or
            // mediumPotion get their own branches, and any other potion takes the small-potion
            // path.
            when (potion) {
                largePotion -> ArenaRemoveLargePotion(userRepository, user)()
                mediumPotion -> removeMediumPotion(userRepository, user)
                else -> ArenaRemoveSmallPotion(userRepository, user)()
            }
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(SandColor)
            .padding(8.dp)
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            Text("HP: ${playerHealth.value}/$maxHealth", fontWeight = FontWeight.Bold)
            Text("Opponent HP: ${bossLeft.value}/$bossMax", fontWeight = FontWeight.Bold)
        }
        Row(
            Modifier.align(Alignment.Center).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CharacterDisplay(user, ColorFilter.tint(user.draw.hairColor), 150,
                if (playerHealth.value == 0) 0.4f else 1f, playerEffect.value)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(contentAlignment = Alignment.Center) {
                    Image(painterResource(R.drawable.six_sided_dice), null, Modifier.size(50.dp))
                    Text("${die.value}", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                }
                Text(report.value, Modifier.padding(8.dp))
            }
            Box(Modifier.size(150.dp)) {
                Image(painterResource(R.drawable.boss_1), null, Modifier.size(150.dp))
                // The marker stays over the opponent until the next attack replaces it, since it
                // is never reset to null.
                bossEffect.value?.let { Image(painterResource(it), null, Modifier.size(150.dp)) }
            }
        }
        // The actions hide as soon as either health is 0, so no input is possible while the win
        // reward is still being stored.
        if (bossLeft.value > 0 && playerHealth.value > 0) {
            Row(Modifier.align(potionButton.position), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One button per potion name with its count, so two Small Potions show "Small
                // Potion x2". A click drinks the first potion of that group.
                potions.groupBy { it.name }.forEach { (name, held) ->
                    Button(
                        onClick = { drink(held.first()) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = potionButton.color)
                    ) { Text("$name x${held.size}", color = Color.White) }
                }
            }
            Button(
                onClick = { attack() },
                modifier = Modifier.align(attackButton.position),
                colors = ButtonDefaults.buttonColors(backgroundColor = attackButton.color)
            ) { Text("Attack", color = Color.White) }
        }
        if (playerHealth.value == 0 || rewardText.value != "") {
            Column(
                Modifier
                    .align(Alignment.Center)
                    .background(SandPaper, RoundedCornerShape(15.dp))
                    .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (bossLeft.value == 0) {
                    Text(rewardText.value, fontWeight = FontWeight.Bold)
                    Button(onClick = {
                        userRepository.performDatabaseOperation(Dispatchers.IO) {
                            ArenaNavigateToTownFirst(userRepository, user, navController)()
                        }
                    }, content = wonOkLabel)
                } else {
                    Text("You were defeated. Nothing won.", fontWeight = FontWeight.Bold)
                    Button(onClick = {
                        userRepository.performDatabaseOperation(Dispatchers.IO) {
                            ArenaNavigateToTownSecond(userRepository, user, navController)()
                        }
                    }, content = lostOkLabel)
                }
            }
        }
    }
}
