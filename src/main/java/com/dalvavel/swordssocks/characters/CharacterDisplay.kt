package com.dalvavel.swordssocks.characters

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.gladiator_items.Armor

/** The layer that a worn item draws on the character, by the item's display drawable. */
private val wornLayer = mapOf(
    R.drawable.sword_wood_display to R.drawable.sword_wood_equipped,
    R.drawable.sword_iron_display to R.drawable.sword_iron_equipped,
    R.drawable.sword_gold_display to R.drawable.sword_gold_equipped,
    R.drawable.sword_diamond_display to R.drawable.sword_diamond_equipped,
    R.drawable.axe_wood_display to R.drawable.axe_wood_equipped,
    R.drawable.axe_iron_display to R.drawable.axe_iron_equipped,
    R.drawable.axe_gold_display to R.drawable.axe_gold_equipped,
    R.drawable.axe_diamond_display to R.drawable.axe_diamond_equipped,
    R.drawable.staff_amber_display to R.drawable.staff_amber_equipped,
    R.drawable.staff_emerald_display to R.drawable.staff_emerald_equipped,
    R.drawable.staff_garnet_display to R.drawable.staff_garnet_equipped,
    R.drawable.staff_diamond_display to R.drawable.staff_diamond_equipped,
    R.drawable.character_chestplate_1_display to R.drawable.character_chestplate_1,
    R.drawable.character_chestplate_2_display to R.drawable.character_chestplate_2,
    R.drawable.character_chestplate_3_display to R.drawable.character_chestplate_3,
    R.drawable.character_helmet_1_display to R.drawable.character_helmet_1,
    R.drawable.character_helmet_2_display to R.drawable.character_helmet_2,
    R.drawable.character_helmet_3_display to R.drawable.character_helmet_3,
    R.drawable.character_leggins_1_display to R.drawable.character_leggins_1,
    R.drawable.character_leggins_2_display to R.drawable.character_leggins_2,
    R.drawable.character_leggins_3_display to R.drawable.character_leggins_3,
)

/** The parts in the order they are drawn, from the feet up. */
private val armorOrder = listOf("Socks", "Sandals", "Leggings", "Chestplate")

/** The armor the character wears: the latest it owns of each part, by part. */
fun wornArmor(user: User): Map<String, Armor> = user.inventory.armors.associateBy { it.part }

/**
 * Draws the character's layers on top of each other at size dp: skin, worn socks, sandals,
 * leggings and chestplate, eyes, mouth, the hair tinted by hairColorFilter, the helmet, the latest
 * weapon, and effect (a drawable, or null) over all of them.
 */
@Composable
fun CharacterDisplay(user: User, hairColorFilter: ColorFilter, size: Int, alpha: Float, effect: Int?) {
    val worn = wornArmor(user)
    Box(Modifier.size(size.dp).alpha(alpha)) {
        val layer = @Composable { id: Int, filter: ColorFilter? ->
            Image(painterResource(wornLayer[id] ?: id), null, Modifier.fillMaxSize(), colorFilter = filter)
        }
        layer(user.draw.skin, null)
        armorOrder.forEach { part -> worn[part]?.let { layer(it.display, null) } }
        layer(user.draw.eyes, null)
        layer(user.draw.mouth, null)
        layer(user.draw.hairStyle, hairColorFilter)
        worn["Helmet"]?.let { layer(it.display, null) }
        user.inventory.meleeWeapons.lastOrNull()?.let { layer(it.display, null) }
        effect?.let { layer(it, null) }
    }
}
