/*
 * Shows a centered shop popup where the player browses the weapons in weaponArray, sees the chosen
 * one's stats and picture, and buys it. WeaponPopup keeps the selected row, the shown weapon, a
 * coin count and the owned-weapon list in remembered state, so clicking a row recomposes the
 * detail panel. The buy button passes a block to userRepository.performDatabaseOperation with
 * Dispatchers.IO. If the user's coins cover the price, that block calls buyItem, marks the weapon
 * as owned and lowers the shown coins. A weapon that containsWeapon reports as owned gets an inert
 * "Owned" button instead.
 */
package com.dalvavel.swordssocks.game_components.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.game_components.CheckButton
import com.dalvavel.swordssocks.gladiator_items.Weapon
import com.dalvavel.swordssocks.gladiator_items.woodSword
import com.dalvavel.swordssocks.gladiator_items.ironSword
import com.dalvavel.swordssocks.gladiator_items.goldSword
import com.dalvavel.swordssocks.gladiator_items.diamondSword
import com.dalvavel.swordssocks.gladiator_items.woodAxe
import com.dalvavel.swordssocks.gladiator_items.ironAxe
import com.dalvavel.swordssocks.gladiator_items.goldAxe
import com.dalvavel.swordssocks.gladiator_items.diamondAxe
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.dalvavel.swordssocks.ui.theme.SandPaper
import com.dalvavel.swordssocks.ui.theme.DarkOrange

import kotlinx.coroutines.Dispatchers

/**
 * Row order in the shop follows this array, so a row index maps straight to an entry: index 0 is
 * woodSword and index 4 is woodAxe.
 */
var weaponArray = arrayOf(
    woodSword,
    ironSword,
    goldSword,
    diamondSword,
    woodAxe,
    ironAxe,
    goldAxe,
    diamondAxe,
)
/**
 * Builds the whole shop from user (level, coins, inventory.meleeWeapons) and userRepository;
 * exitFn is handed to the cancel button and is the only way out, since the Popup gets no dismiss
 * handler.
 */
@Composable
fun WeaponPopup(user: User,
                userRepository: UserRepository, exitFn: () -> Unit
) {
    // Starting at 0 means the first row is highlighted and its weapon is shown when the popup
    // opens; remember keeps the choice across recompositions but not after the popup leaves
    // composition.
    val selectedIndex = remember { mutableStateOf(0) }
    // The shown item is seeded from index 0 and afterwards only changes together with selectedIndex
    // in the click handler, so both must always be updated as a pair.
    val displayItem = remember { mutableStateOf(weaponArray[selectedIndex.value]) }
    // The list is read through this state, so the rows and the indexes in selectedIndex refer to
    // weaponArray as it was at first composition.
    val weaponStock = remember { mutableStateOf(weaponArray) }
    // A local copy of user.coins read once; only the buy handler lowers it, so the header shows
    // this count, e.g. 100 coins and a 30-coin buy shows 70.
    val coins = remember { mutableStateOf(user.coins) }
    // The state wraps the same list object as user.inventory.meleeWeapons, so the add in the buy
    // handler changes the user's list too; an in-place add does not reassign the state, so the
    // recomposition comes from the coins change.
    val ownedWeapons = remember { mutableStateOf(user.inventory.meleeWeapons) }
    Popup( alignment = Alignment.Center) {
        Column (horizontalAlignment = Alignment.CenterHorizontally) {
            // Level
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .height(50.dp)
                    .padding(end = 10.dp, top = 10.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(SandColor)
                    .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            )
            {
                // Level is read from user at each composition, while coins comes from the local
                // state so it updates right after a purchase.
                Text("Level: ${user.level} Coins:${coins.value}",
                    fontWeight = FontWeight.Bold)
            }
            // List, item display
            Row(verticalAlignment = Alignment.Top,) {
                // Item list
                Box(
                    modifier = Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.Center,
                )
                {
                    // Puts items in a scrollable ui list

                    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp
                    )
                    ) {
                        // There is one row per weapon, and each row's index is the value stored in
                        // selectedIndex.
                        items(weaponStock.value.size) { index ->
                            // Currently selected item gets a border, the others can be clicked to select them
                            if (selectedIndex.value == index) {
                                // The selected row has no clickable modifier, so tapping the
                                // weapon already shown does nothing.
                                Text(text = weaponStock.value[index].name,
                                            modifier =  Modifier.border(2.dp, Color.Black,
                                                                            RoundedCornerShape(1.dp))
                                                                            .padding(4.dp)
                                )
                            }
                            else {
                                Text(text = weaponStock.value[index].name, modifier =  Modifier.clickable {
                                    // Reading weaponStock here, not weaponArray, keeps the clicked
                                    // weapon matched to the row the user saw.
                                    displayItem.value = weaponStock.value[index]
                                    selectedIndex.value = index
                                })
                            }
                        }
                    }
                }
                // Display the chosen item
                Box(
                    modifier = Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Stat panel pinned to the top-right of the detail box; its 45dp top padding
                    // leaves room under the 50dp cancel box at the same corner.
                    Column(
                        modifier = Modifier
                            .width(100.dp)
                            .height(200.dp)
                            .padding(end = 10.dp, top = 45.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .background(SandColor)
                            .align(Alignment.TopEnd)
                            .border(2.dp, Color.Black, RoundedCornerShape(15.dp)),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Power and accuracy are shown as raw numbers, while criticalChance gets a
                        // percent sign appended.
                        Text("Pow ${displayItem.value.power}")
                        Text("Acc ${displayItem.value.acc}")
                        Text("Crit ${displayItem.value.criticalChance}%")
                    }
                    // display is a drawable resource id taken from the weapon, and the null
                    // content description gives the image no spoken label.
                    Image(
                        painterResource(id = displayItem.value.display), null,
                        modifier = Modifier
                            .size(200.dp)
                            .padding(end = 50.dp)
                    )
                    // A 50dp box at the top-right corner holds the cancel button above the picture
                    // and the stat panel.
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.TopStart,
                    )
                    {
                        // The cancel button exits the popup. It is given a size of 35 and the back
                        // and front drawables as a pair.
                        CheckButton(35, Pair(R.drawable.button_cancel_back, R.drawable.button_cancel_front), exitFn)
                    }
                    // Display that the item is owned, or the option to buy the item

                    if (!containsWeapon(ownedWeapons.value, displayItem.value)) {
                        // Shown only while containsWeapon says the displayed weapon is not in
                        // ownedWeapons, so it switches to "Owned" once a buy completes.
                        Button(
                            onClick = {
                                userRepository.performDatabaseOperation(Dispatchers.IO) {
                                    // Compares the price with the coins field on the User object,
                                    // not the local coins state; if it is short, e.g. 20 coins for
                                    // a 50-coin weapon, the block does nothing and shows no
                                    // message.
                                    if (user.coins >= displayItem.value.price) {
                                        // The purchase is sent as an Inventory whose second list
                                        // holds only the new weapon and whose first and third
                                        // lists are empty.
                                        userRepository.buyItem(
                                            Inventory(
                                                ArrayList(),
                                                arrayListOf(displayItem.value),
                                                ArrayList()
                                            ),
                                            user
                                        )
                                        // Marks the item as owned so the buy button is not shown
                                        // again: added before the coins change below recomposes
                                        ownedWeapons.value.add(displayItem.value)
                                        // Reassigning the state value triggers recomposition,
                                        // which refreshes the header and swaps the buy button for
                                        // "Owned", e.g. 120 coins minus a price of 40 shows 80.
                                        coins.value -= displayItem.value.price
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                            modifier = Modifier.align(Alignment.BottomCenter),
                        ) { Text(
                            text = "Buy (${displayItem.value.price})",
                            color = Color.White)
                        }
                    }
                    else {
                        // The empty onClick keeps this button inert, but it keeps the buy button's
                        // place and color.
                        Button(
                            onClick = {},
                            colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                            modifier = Modifier.align(Alignment.BottomCenter),
                            content = { Text("Owned") }
                        )
                    }
                }
            }
        }
    }
}
