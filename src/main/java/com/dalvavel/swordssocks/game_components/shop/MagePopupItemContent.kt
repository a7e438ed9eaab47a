/*
 * Builds the composable for each row of the mage shop list, which shows potions and then weapons
 * as one indexed sequence. Each row reads the shared selected index. The selected row is drawn
 * outlined and padded. The other rows are clickable and pass their index to a select handler,
 * which fills in the shared image, info text and price states.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon

/**
 * Rows below potionStock's size are potions, and later rows map to weaponStock by subtracting that
 * size, so with 3 potions row 5 shows weapon 2. The selected row has no click handler, so tapping
 * it again does nothing. Rows are indexed into both arrays while composing, so the row count must
 * not exceed their combined size.
 */
fun magePopupItemContent(selected: MutableState<Int>,
                         displayImage: MutableState<Int>,
                         potionStock: MutableState<Array<Potion>>,
                         infoText: MutableState<Array<String>>,
                         price: MutableState<Int>,
                         weaponStock: MutableState<Array<Weapon>>,
                         ownedStaff: MutableState<ArrayList<Weapon>>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    if (index < potionStock.value.size) // potions come first in the list, weapons follow them
        if (selected.value == index)
            Text(potionStock.value[index].name,
                Modifier
                    .border(2.dp, Color.Black, shape = RoundedCornerShape(1.dp))
                    .padding(4.dp))
        else
            Text(potionStock.value[index].name,
                Modifier
                    .clickable(onClick = MagePopupPotionSelect(index, selected, potionStock, displayImage, infoText, price)))
    else if (selected.value == index) // the selected item gets an outline so you know what you're looking at buying
        Text(weaponStock.value[index - potionStock.value.size].name,
            Modifier
                .border(2.dp, Color.Black, shape = RoundedCornerShape(1.dp))
                .padding(4.dp))
    else
        Text(weaponStock.value[index - potionStock.value.size].name,
            Modifier
                .clickable(onClick = MagePopupWeaponSelect(index, selected, weaponStock, potionStock, displayImage, infoText, ownedStaff, price)))
}
