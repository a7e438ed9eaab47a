/*
 * Completes a potion purchase: the potion at the selected index goes into the user's stored
 * inventory through the repository, and then the current price is taken off the coin balance that
 * the shop shows.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.gladiator_items.Potion

/**
 * selected must index a potion row, since weapon rows lie past the end of potionStock and the
 * lookup would throw; if buyItem throws, the coins line never runs.
 */
fun buyPotion(userRepository: UserRepository,
                   user: User,
                   potionStock: MutableState<Array<Potion>>,
                   selected: MutableState<Int>,
                   coins: MutableState<Int>,
                   price: MutableState<Int>) {
    // adds item to player inventory
    userRepository.buyItem(
        Inventory(
            arrayListOf(potionStock.value[selected.value]),
            arrayListOf(),
            arrayListOf()
        ), user
    )

    // subtracts coins from your balance
    coins.value -= price.value
}
