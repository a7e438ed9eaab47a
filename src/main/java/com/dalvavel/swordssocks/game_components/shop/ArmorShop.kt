/*
 * Shows a popup shop where the user browses a fixed list of armor, inspects one piece and buys it
 * if not already owned. ArmorPopup draws the list and a detail panel from the shared armorShop
 * array, and both sides are driven by the same remembered selection. A purchase goes through
 * UserRepository.performDatabaseOperation, which calls buyItem and then updates the popup's own
 * coin count and owned-armor list. containsArmor decides whether the detail panel offers a Buy
 * button or an inert Owned button.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.dalvavel.swordssocks.gladiator_items.Armor
import com.dalvavel.swordssocks.gladiator_items.basicSandal
import com.dalvavel.swordssocks.gladiator_items.basicSocks
import com.dalvavel.swordssocks.gladiator_items.clogs
import com.dalvavel.swordssocks.gladiator_items.goldChestplate
import com.dalvavel.swordssocks.gladiator_items.goldHelmet
import com.dalvavel.swordssocks.gladiator_items.goldLeggings
import com.dalvavel.swordssocks.gladiator_items.greatSocks
import com.dalvavel.swordssocks.gladiator_items.ironChestplate
import com.dalvavel.swordssocks.gladiator_items.ironLeggings
import com.dalvavel.swordssocks.gladiator_items.leatherChestplate
import com.dalvavel.swordssocks.gladiator_items.leatherHelmet
import com.dalvavel.swordssocks.gladiator_items.leatherLeggings
import com.dalvavel.swordssocks.gladiator_items.normalSandal
import com.dalvavel.swordssocks.gladiator_items.normalSocks
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.dalvavel.swordssocks.ui.theme.SandPaper

import kotlinx.coroutines.Dispatchers

/**
 * Catalogue in display order; a row's position in the list is its index here, which is what
 * selectedIndex refers to.
 */
val armorShop = arrayOf(basicSandal,normalSandal, clogs,
    basicSocks, normalSocks, greatSocks,
    leatherChestplate, ironChestplate, goldChestplate,
    leatherHelmet,goldHelmet,
    leatherLeggings, ironLeggings, goldLeggings)
/**
 * Builds the shop UI for one user. Coins and owned armor are copied into remembered state when the
 * popup is first composed, so later changes to the shown values come only from purchases made
 * here. exitFn is called only by the cancel button.
 */
@Composable
fun ArmorPopup(user: User, userRepository: UserRepository, exitFn:() -> Unit){
    Popup(alignment = Alignment.Center){
        // selectedIndex and displayItem must change together: the index decides which row is
        // bordered, and the item decides what the detail panel shows.
        var selectedIndex by remember { mutableStateOf(0) }
        // Starts on the first catalogue entry, so armorShop must not be empty.
        var displayItem by remember{ mutableStateOf(armorShop[selectedIndex])}
        // Held in remembered state but never reassigned, so it always refers to the armorShop
        // array.
        val armorStock by remember {mutableStateOf(armorShop)}
        // Local coin count shown in the header, lowered by the item's price after each purchase.
        var coins by remember { mutableStateOf(user.coins) }
        // Owned armor is changed with add rather than by assigning the state, which alone does not
        // trigger a redraw. The Buy button is swapped for Owned when the coins assignment that
        // follows causes recomposition.
        var ownedArmor by remember { mutableStateOf(user.inventory.armors) }
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .width(300.dp)
                    .height(50.dp)
                    .padding(end = 10.dp, top = 10.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(SandColor)
                    .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                ,
                contentAlignment = Alignment.Center
            ) {
                Text("Level: ${user.level} Coins:$coins", fontWeight = FontWeight.Bold)
            }
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Box(
                    Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                    ,contentAlignment = Alignment.Center
                ) {
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(10.dp) // Adds spacing between items
                    ) {
                        // Each index in the catalogue produces one text row.
                        items(armorStock.size) {index ->
                            if(selectedIndex == index) {
                                // The selected row is bordered and has no click handler, so
                                // picking it again does nothing.
                                Text(armorStock[index].name,
                                    Modifier
                                        .border(2.dp, Color.Black, RoundedCornerShape(1.dp))
                                        .padding(4.dp)
                                )
                            }
                            else{
                                Text(
                                armorStock[index].name,
                                Modifier.clickable {
                                    // Selecting a row changes the detail panel and moves the
                                    // border to that row on the next recomposition.
                                    displayItem = armorStock[index]
                                    selectedIndex = index
                                }
                            )
                            }
                        }
                    }
                }
                Box(
                    Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandPaper)
                        .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                    , contentAlignment = Alignment.TopStart
                ) {
                    // Stat card in the top-right corner of the detail panel, showing the item's
                    // part and armor value.
                    Column(
                        Modifier
                            .width(100.dp)
                            .height(200.dp)
                            .padding(end = 10.dp, top = 45.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .background(SandColor)
                            .align(Alignment.TopEnd)
                            .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                        ,verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Text(displayItem.part)
                        Text("Armor: ${displayItem.armor}")
                    }
                    // The item's drawable fills most of the panel; end padding keeps it clear of
                    // the stat card.
                    Image(painterResource(displayItem.display), null,
                        modifier = Modifier
                            .size(200.dp)
                            .padding(end = 50.dp)
                    )
                    Box(
                        Modifier
                            .size(50.dp)
                            .align(Alignment.TopEnd)
                    ) {
                        // Cancel button of size 35 with a back and a front drawable; pressing it
                        // closes the shop through exitFn.
                        CheckButton(
                            35,
                            Pair(R.drawable.button_cancel_back,R.drawable.button_cancel_front),
                            {exitFn()}
                        )
                    }
                    // Ownership is checked by name, so an owned copy of the displayed armor is
                    // found even when it is a different object.
                    if (!containsArmor(ownedArmor, displayItem)){
                        Button(
                            onClick = {
                                userRepository.performDatabaseOperation(context = Dispatchers.IO){
                                    // The affordability check runs inside the database operation
                                    // and reads user.coins. If the user cannot afford the item,
                                    // nothing is bought and no message is shown. For example, with
                                    // 50 coins and a price of 80 the click has no visible effect.
                                    if (user.coins >= displayItem.price) {
                                        // The purchase is passed as a one-item Inventory holding
                                        // just the displayed armor, with empty potion and weapon
                                        // lists.
                                        userRepository.buyItem(
                                            inventory = Inventory(
                                                potions = ArrayList(),
                                                meleeWeapons = ArrayList(),
                                                armors = arrayListOf(displayItem)
                                            ),
                                            user = user
                                        )
                                        // Marked as owned only once it is bought
                                        ownedArmor.add(displayItem)
                                        // Lowering coins updates the header, for example from 120
                                        // to 40 for an 80-coin item. It also triggers the
                                        // recomposition that re-runs the ownership check above.
                                        coins -= displayItem.price
                                    }
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.BottomCenter),
                            colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange)

                        ) {
                            // The label shows the price of the item currently displayed, so it
                            // changes with each selection.
                            Text("Buy (${displayItem.price})", color = Color.White)
                        }
                    }
                    else{
                        // Shown for armor already owned; its click handler is empty, so an item
                        // cannot be bought twice from this popup.
                        Button(
                            onClick = {},
                            modifier = Modifier
                                .align(Alignment.BottomCenter),
                            colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange )
                        ) {
                            Text("Owned")
                        }
                    }
                }
            }
        }
    }
}
/**
 * Returns true as soon as any entry has the same name as armor, and false for an empty list. For
 * example, for a list holding only an armor piece named like goldHelmet, the result is true for
 * any Armor with that name and false for every other name.
 */
fun containsArmor(array: ArrayList<Armor> , armor: Armor): Boolean{
    for(arm in array){
        if(arm.name == armor.name)return true
    }
    return false
}
