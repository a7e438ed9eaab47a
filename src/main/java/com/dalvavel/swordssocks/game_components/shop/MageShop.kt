/*
 * Shows a centered shop popup where the player buys potions and staffs with coins. The list box
 * shows the three potions first and then the four staffs, and clicking one copies its image, info
 * lines and price into remembered state that the detail box reads. One selected index spans both
 * lists, so staffs are numbered after the potions and the buy button maps that index back to an
 * array position. A purchase deducts coins from local state, copies the balance into the user
 * object and saves it through the repository, while containsWeapon keeps an owned staff from being
 * added again.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.game_components.CheckButton
import com.dalvavel.swordssocks.gladiator_items.Weapon
import com.dalvavel.swordssocks.gladiator_items.largePotion
import com.dalvavel.swordssocks.gladiator_items.mediumPotion
import com.dalvavel.swordssocks.gladiator_items.smallPotion
import com.dalvavel.swordssocks.gladiator_items.staffAmber
import com.dalvavel.swordssocks.gladiator_items.staffDiamond
import com.dalvavel.swordssocks.gladiator_items.staffEmerald
import com.dalvavel.swordssocks.gladiator_items.staffGarnet
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.dalvavel.swordssocks.ui.theme.SandPaper

/**
 * Order matters here: a potion's position in this array is the selected index it gets, and the buy
 * button indexes this same array with that value.
 */
val potionArray = arrayOf(smallPotion, mediumPotion, largePotion)

/**
 * Staffs get selected indices offset by potionArray.size, so with three potions the first staff
 * here is selected as index 3.
 */
var mageArray = arrayOf(staffAmber, staffEmerald, staffGarnet, staffDiamond)

@Composable
fun MagePopup(
    user: User,
    userRepository: UserRepository,
    exitFn: () -> Unit
) {
    // All shop state is remembered inside the popup content, so it starts over from the first
    // potion and the user's coins at the time the popup enters composition.
    Popup(alignment = Alignment.Center) {
        // Runs across both lists: values below potionArray.size pick a potion, the rest pick a
        // staff. It starts at 0, so pressing buy before clicking anything buys the first potion.
        val selected = remember {
            mutableStateOf(0)
        }
        val potionStock = remember {
            mutableStateOf(potionArray)
        }
        val displayImage = remember {
            mutableStateOf(potionArray[0].display)
        }
        val price = remember {
            mutableStateOf(potionArray[0].price)
        }
        // remember keeps the array reference from the first composition, so a later reassignment
        // of the top-level mageArray does not reach an open popup.
        val weaponStock = remember {
            mutableStateOf(mageArray)
        }
        // Local balance read by the header and the purchase check; it is copied back into
        // user.coins only after a purchase.
        val coins = remember {
            mutableStateOf(user.coins)
        }
        val infoText = remember {
            mutableStateOf(arrayOf("Heal: ${potionArray[0].recovery}%"))
        }
        // Staff ownership is both checked against and added to the list read from
        // user.inventory.meleeWeapons.
        val ownedStaff = remember {
            mutableStateOf(user.inventory.meleeWeapons)
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            /* header with level and coins */
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .height(50.dp)
                    .padding(top = 10.dp, end = 10.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(SandColor)
                    .border(2.dp, Color.Black, shape = RoundedCornerShape(15.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Level: " + user.level
                            + " Coins:" + coins.value,
                    fontWeight = FontWeight.Bold
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                /* proper menu */
                Box(
                    modifier = Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, shape = RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    LazyColumn(
                        reverseLayout = false,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each click overwrites all four pieces of selection state together, so
                        // the detail box and price always describe the last clicked item.
                        itemsIndexed(potionStock.value) { index, potion ->
                            Image(
                                painterResource(id = potion.display), contentDescription = null,
                                Modifier
                                    .size(50.dp)
                                    .clickable {
                                        selected.value = index
                                        displayImage.value = potion.display
                                        infoText.value = arrayOf("Heal: ${potion.recovery}%")
                                        price.value = potion.price
                                    }
                            )
                        }
                        // staffs are indexed after the potions
                        itemsIndexed(weaponStock.value) { index, staff ->
                            Image(
                                painterResource(id = staff.display), contentDescription = null,
                                Modifier
                                    .size(50.dp)
                                    .clickable {
                                        // Worked example: clicking staffEmerald, at position 1,
                                        // with three potions sets selected to 3 + 1 = 4.
                                        selected.value = potionStock.value.size + index
                                        displayImage.value = staff.display
                                        infoText.value = arrayOf(staff.name)
                                        // An owned staff shows price 0 on the buy button, and the
                                        // buy branch then skips adding it.
                                        price.value =
                                            if (containsWeapon(ownedStaff.value, staff)) 0 else staff.price
                                    }
                            )
                        }
                    }
                }
                /* show item */
                Box(
                    modifier = Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, shape = RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .width(100.dp)
                            .height(200.dp)
                            .padding(top = 45.dp, end = 10.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .background(SandColor)
                            .align(Alignment.TopEnd)
                            .border(2.dp, Color.Black, shape = RoundedCornerShape(15.dp)),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // One Text per entry: a potion gives its heal percentage, a staff gives
                        // its name.
                        for (line in infoText.value) {
                            Text(line)
                        }
                    }
                    Image(
                        painterResource(id = displayImage.value), contentDescription = null,
                        Modifier
                            .size(200.dp)
                            .padding(end = 50.dp)
                    )
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Closes the shop through exitFn without any saving of its own; purchases
                        // are already saved when the buy button is pressed.
                        CheckButton(35,
                            Pair(R.drawable.button_cancel_back,
                                R.drawable.button_cancel_front),
                            onClick = {
                                exitFn()
                            }
                        )
                    }
                    // The coin check guards both branches. For an owned staff the price is 0, so
                    // the check passes with a non-negative balance, nothing is added or deducted,
                    // and the user is still written back and saved.
                    Button(
                        onClick = {
                            if (coins.value >= price.value) {
                                // Worked example: selected 4 with three potions is a staff, and 4
                                // - 3 = 1 picks staffEmerald from weaponStock.
                                if (selected.value >= potionStock.value.size) {
                                    val staff = weaponStock.value[selected.value - potionStock.value.size]
                                    if (!containsWeapon(ownedStaff.value, staff)) {
                                        ownedStaff.value.add(staff)
                                        coins.value -= price.value
                                    }
                                } else {
                                    // A bought potion is kept in the inventory, as a bought staff is.
                                    user.inventory.potions.add(potionStock.value[selected.value])
                                    coins.value -= price.value
                                }
                                // The balance must be copied into the user before updateUser, or
                                // the saved record would keep the old coin count.
                                user.coins = coins.value
                                userRepository.updateUser(user)
                            }
                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange)
                    ) {
                        // The label is the current price, not a fixed caption, so it changes with
                        // each selection.
                        Text(price.value.toString())
                    }
                }
            }
        }
    }
}

/**
 * Matches by name rather than by object identity, so any two Weapon objects with the same name
 * count as the same staff. An empty list returns false; for example, a list holding staffAmber
 * returns true for staffAmber on the first comparison.
 */
fun containsWeapon(array: ArrayList<Weapon>, weapon: Weapon): Boolean {
    for (i in array) {
        if (i.name == weapon.name) {
            return true
        }
    }
    return false
}
