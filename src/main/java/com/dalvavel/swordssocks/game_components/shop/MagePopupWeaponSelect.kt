/*
 * Click handler for a weapon row: it marks the row selected and shows the weapon's image, four
 * stat lines and price. It reads these from the weapon stock at the row index minus the potion
 * count.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon

class MagePopupWeaponSelect(private val index: Int,
                           private val selected: MutableState<Int>,
                           private val weaponStock: MutableState<Array<Weapon>>,
                           private val potionStock: MutableState<Array<Potion>>,
                           private val displayImage: MutableState<Int>,
                           private val infoText: MutableState<Array<String>>,
                           private val ownedStaff: MutableState<ArrayList<Weapon>>,
                           private val price: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selected.value = index

        // Rows after the potions map back to weapons by subtracting the potion count, so with 4
        // potions row 6 is weapon 2.
        displayImage.value = weaponStock.value[index - potionStock.value.size].display

        infoText.value = arrayOf("Pow: ${weaponStock.value[index - potionStock.value.size].power}",
            "Type: ${weaponStock.value[index - potionStock.value.size].element}",
            "Acc: ${weaponStock.value[index - potionStock.value.size].acc}",
            "Crit: ${weaponStock.value[index - potionStock.value.size].criticalChance}%")

        // containsWeapon checks the weapon against the ownedStaff list, and the result only
        // decides which price is shown.
        price.value = if(!containsWeapon(ownedStaff.value, weaponStock.value[index - potionStock.value.size])) // a staff the player already owns costs nothing
            weaponStock.value[index - potionStock.value.size].price
        else
            0
    }
}
