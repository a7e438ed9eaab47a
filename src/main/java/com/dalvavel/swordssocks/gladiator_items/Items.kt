/*
 * Defines the item types and a fixed catalogue of weapons, staffs, potions and armor pieces as
 * top-level values. The types are data classes, so items compare equal by their fields, and the
 * arena relies on this when it matches a drunk potion against largePotion and mediumPotion. The
 * shop lists the sword and axe values in its stock array, and the arena reads power, acc,
 * criticalChance and element to resolve attacks.
 */
package com.dalvavel.swordssocks.gladiator_items

import com.dalvavel.swordssocks.R

/** display is the drawable of the item's picture; price is in coins. */
data class Weapon(
    val name: String,
    val power: Int,
    val acc: Int,
    val criticalChance: Int,
    val element: String,
    val display: Int,
    val price: Int
)

/** part is where the armor is worn: Sandals, Socks, Chestplate, Helmet or Leggings. */
data class Armor(val name: String, val part: String, val armor: Int, val display: Int, val price: Int)

/** recovery is the share of the health that the potion heals, in percent. */
data class Potion(val name: String, val recovery: Int, val display: Int, val price: Int)

/**
 * Arguments run name, power, acc, criticalChance, element, display, price. In the arena the Wood
 * Sword hits when a 0..99 roll is below 90 and is critical when a second roll is below 5, and it
 * costs 20 coins.
 */
val woodSword = Weapon("Wood Sword", 5, 90, 5, "Physical", R.drawable.sword_wood_display, 20)
val ironSword = Weapon("Iron Sword", 10, 88, 8, "Physical", R.drawable.sword_iron_display, 60)
val goldSword = Weapon("Gold Sword", 16, 86, 10, "Physical", R.drawable.sword_gold_display, 150)
val diamondSword = Weapon("Diamond Sword", 25, 85, 15, "Physical", R.drawable.sword_diamond_display, 400)
val woodAxe = Weapon("Wood Axe", 7, 80, 10, "Physical", R.drawable.axe_wood_display, 30)
val ironAxe = Weapon("Iron Axe", 13, 78, 12, "Physical", R.drawable.axe_iron_display, 80)
val goldAxe = Weapon("Gold Axe", 20, 75, 15, "Physical", R.drawable.axe_gold_display, 180)
val diamondAxe = Weapon("Diamond Axe", 30, 72, 20, "Physical", R.drawable.axe_diamond_display, 450)

/**
 * These elements are keys of the arena's element table, so a staff adds the user's magic to its
 * damage, while swords and axes add strength.
 */
val staffAmber = Weapon("Amber Staff", 8, 90, 10, "Electric", R.drawable.staff_amber_display, 50)
val staffEmerald = Weapon("Emerald Staff", 12, 90, 12, "Nature", R.drawable.staff_emerald_display, 100)
val staffGarnet = Weapon("Garnet Staff", 16, 88, 14, "Fire", R.drawable.staff_garnet_display, 200)
val staffDiamond = Weapon("Diamond Staff", 22, 88, 16, "Water", R.drawable.staff_diamond_display, 350)

/**
 * Recovery is a percent of the arena's maximum health: with a maximum of 80, a Small Potion heals
 * 80 * 25 / 100 = 20 and never goes past the maximum.
 */
val smallPotion = Potion("Small Potion", 25, R.drawable.potion_health_1, 10)
val mediumPotion = Potion("Medium Potion", 50, R.drawable.potion_health_2, 25)
val largePotion = Potion("Large Potion", 100, R.drawable.potion_health_3, 50)

val basicSandal = Armor("Basic Sandals", "Sandals", 1, R.drawable.character_sandals_1, 10)
val normalSandal = Armor("Sandals", "Sandals", 2, R.drawable.character_sandals_2, 25)
val clogs = Armor("Clogs", "Sandals", 3, R.drawable.character_sandals_3, 45)
val basicSocks = Armor("Basic Socks", "Socks", 1, R.drawable.character_socks_1, 10)
val normalSocks = Armor("Socks", "Socks", 2, R.drawable.character_socks_2, 30)
val greatSocks = Armor("Great Socks", "Socks", 4, R.drawable.character_socks_3, 60)
val leatherChestplate = Armor("Leather Chestplate", "Chestplate", 3, R.drawable.character_chestplate_1_display, 40)
val ironChestplate = Armor("Iron Chestplate", "Chestplate", 6, R.drawable.character_chestplate_2_display, 100)
val goldChestplate = Armor("Gold Chestplate", "Chestplate", 10, R.drawable.character_chestplate_3_display, 220)
val leatherHelmet = Armor("Leather Helmet", "Helmet", 2, R.drawable.character_helmet_1_display, 30)
val goldHelmet = Armor("Gold Helmet", "Helmet", 6, R.drawable.character_helmet_3_display, 160)
val leatherLeggings = Armor("Leather Leggings", "Leggings", 2, R.drawable.character_leggins_1_display, 35)
val ironLeggings = Armor("Iron Leggings", "Leggings", 4, R.drawable.character_leggins_2_display, 90)
val goldLeggings = Armor("Gold Leggings", "Leggings", 7, R.drawable.character_leggins_3_display, 200)
