/*
 * Fills a lazy list with one row per potion plus one per weapon. Each row is drawn by the item
 * content builder, which gets the shared state objects that the select handlers write to.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon

class MagePopupListBuilder(private val potionStock: MutableState<Array<Potion>>,
                          private val weaponStock: MutableState<Array<Weapon>>,
                          private val selected: MutableState<Int>,
                          private val displayImage: MutableState<Int>,
                          private val infoText: MutableState<Array<String>>,
                          private val price: MutableState<Int>,
                          private val ownedStaff: MutableState<ArrayList<Weapon>>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With 3 potions and 2 weapons, this asks for 5 rows, indices 0 to 4, and the item content
        // splits them at index 3.
        scope.items(potionStock.value.size + weaponStock.value.size,
            itemContent = magePopupItemContent(selected, displayImage, potionStock, infoText, price, weaponStock, ownedStaff))
    }
}
