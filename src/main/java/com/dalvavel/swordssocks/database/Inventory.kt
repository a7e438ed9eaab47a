package com.dalvavel.swordssocks.database

import com.dalvavel.swordssocks.gladiator_items.Armor
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon

/**
 * What a character owns; the last weapon and the last armor of each part are the ones worn.
 */
data class Inventory(
    val potions: ArrayList<Potion>,
    val meleeWeapons: ArrayList<Weapon>,
    val armors: ArrayList<Armor>
)
