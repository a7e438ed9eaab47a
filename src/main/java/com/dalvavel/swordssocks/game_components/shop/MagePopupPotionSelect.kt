/*
 * Click handler for a potion row: it marks that row selected and sets the shared image, info text
 * and price states from potion data, so the popup shows that potion.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.gladiator_items.Potion

class MagePopupPotionSelect(private val index: Int,
                           private val selected: MutableState<Int>,
                           private val potionStock: MutableState<Array<Potion>>,
                           private val displayImage: MutableState<Int>,
                           private val infoText: MutableState<Array<String>>,
                           private val price: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selected.value = index

        // The row index is used directly here because potions fill the first rows of the list.
        displayImage.value = potionStock.value[index].display

        infoText.value = arrayOf("Heal: ${(potionArray[index].recovery)}%")

        price.value = potionArray[index].price
    }
}
