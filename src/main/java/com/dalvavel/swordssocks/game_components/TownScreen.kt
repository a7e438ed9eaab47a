/*
 * Draws a horizontally scrolling town scene with the player's character, and overlays a status bar
 * and a row of round buttons that either open a shop or info popup or navigate away. A single
 * popUpState pair (is open, popup key) decides which popup is composed and hides the overlay while
 * one is open. The same pair keys a LaunchedEffect that reloads the user from the repository
 * whenever a popup closes, so the level and coins shown reflect stored data. CircleButton is the
 * image button reused for every entry in the bottom row.
 */
package com.dalvavel.swordssocks.game_components

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.characters.CharacterDisplay
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.database.getUserByID
import com.dalvavel.swordssocks.database.retrieveAllUsers
import com.dalvavel.swordssocks.game_components.shop.ArmorPopup
import com.dalvavel.swordssocks.game_components.shop.MagePopup
import com.dalvavel.swordssocks.game_components.shop.WeaponPopup
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.google.gson.Gson

@Composable fun TownScreen(
    navController: NavHostController,
    userRepository: UserRepository,
    userEnter: User
){
    // The first value says whether a popup is open, and the second picks which one in the when
    // below. A key with no matching branch opens nothing yet still hides the overlay.
    val popUpState = remember { mutableStateOf(Pair(false, "")) }
    // Starts the scene scrolled 239 pixels in from its left edge instead of at zero.
    val scrollState = rememberScrollState(239)
    // remember keeps only the first userEnter, so a later recomposition with a different userEnter
    // does not replace this state.
    val userState = remember {mutableStateOf(userEnter)}
    // Runs on first composition and again on every change of the pair. Opening a popup skips the
    // reload; closing one refetches the user by id.
    LaunchedEffect(popUpState.value){
        if(userState.value.id != null){
            if(!popUpState.value.first){
                userState.value = getUserByID(userRepository, userState.value.id)
            }
        }else{
            // A user without an id has not been loaded from storage, so the last entry returned by
            // retrieveAllUsers is taken as the player.
            val userList = retrieveAllUsers(userRepository)
            userState.value = userList[userList.size - 1]
        }
    }
    Column (
        modifier = Modifier.horizontalScroll(scrollState)
    ){
        Box{
            if (popUpState.value.first){
                when (popUpState.value.second){
                    "weapon" ->{
                        // Each popup gets the current user and the repository. Its trailing lambda
                        // is the close action, which resets the pair.
                        Box(modifier = Modifier.align(Alignment.Center)){
                            WeaponPopup(
                                user = userState.value,
                                userRepository = userRepository
                            ) {
                                // Resetting to (false, "") both removes the popup and changes the
                                // LaunchedEffect key, which triggers the reload above.
                                popUpState.value = Pair(first = false, second = "")
                            }
                        }
                    }
                    "info" ->{
                        Box(modifier = Modifier.align(Alignment.Center)) {
                            InfoPopUp(user = userState.value) {
                                popUpState.value = Pair(first = false, second = "")
                            }
                        }
                    }
                    "mage" ->{
                        Box(modifier = Modifier.align(Alignment.Center)) {
                            MagePopup(
                                user = userState.value,
                                userRepository = userRepository
                            ) {
                                popUpState.value = Pair(first = false, second = "")
                            }
                        }
                    }

                    "armor" ->{
                        Box(modifier = Modifier.align(Alignment.Center)) {
                            ArmorPopup(
                                user = userState.value,
                                userRepository = userRepository
                            ) {
                                popUpState.value = Pair(first = false, second = "")
                            }
                        }
                    }else->{
                    }
                }
            }
            // The four images share one Box at their natural sizes. The Box takes the size of the
            // largest, and horizontalScroll pans across that width.
            Image(painter = painterResource(R.drawable.village_backdrop_temp),
                modifier = Modifier,
                contentDescription = null
                )
            Image(painter = painterResource(id = R.drawable.village_arena_temp),
                modifier = Modifier,
                contentDescription = null)
            Image(painter = painterResource(id = R.drawable.village_armory_temp),
                modifier = Modifier,
                contentDescription = null)
            Image(painter = painterResource(id = R.drawable.village_weaponsmith_temp),
                modifier = Modifier,
                contentDescription = null)

            // The character sits 50 dp above the bottom of the scene box, so it scrolls together
            // with the images.
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 50.dp)) {
                // The user's hair colour becomes a tint filter for the character drawing.
                val playerColor = ColorFilter.tint(userState.value.draw.hairColor)
                //Player
                CharacterDisplay(
                    userState.value,
                    playerColor,
                    150,
                    1f,
                    null
                )
            }
        }
    }
    // The status bar and buttons are composed only while no popup is open. This stops a second
    // popup or a navigation from being started on top of an open one.
    if (!popUpState.value.first){
        Box (
            modifier = Modifier
                .fillMaxSize(),
        ){

            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
            ) {
                // Padding is applied before clip and background, so the sand-coloured rounded area
                // is smaller than the 200 by 50 dp box, and the tap area is smaller too.
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(50.dp)
                        .padding(top = 10.dp, end = 10.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(SandColor)
                        .border(
                            width = 2.dp,
                            color = Color.Black,
                            shape = RoundedCornerShape(15.dp)
                        )
                        .clickable {
                            // Tapping the status bar opens the info popup.
                            popUpState.value = Pair(true, "info")
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Reads level and coins from userState, so the text updates after the reload
                    // that follows a closed popup.
                    Text(
                        text = "Level: " + userState.value.level + " " + "Coins:" + userState.value.coins,
                        fontWeight = FontWeight.Bold
                    )
                }

            }

            Box (
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ){
                Row {
                    CircleButton(R.drawable.button_battle, "") {
                        // The whole user is sent as encoded JSON inside the route string, so the
                        // arena route must accept it as a path argument.
                        val userJson = Uri.encode(Gson().toJson(userState.value))
                        // launchSingleTop avoids stacking a duplicate entry when the same route is
                        // already on top of the back stack.
                        navController.navigate("arena_screen/$userJson") {
                            launchSingleTop = true
                        }
                    }
                    CircleButton(R.drawable.button_weaponshop, ""){
                        // These keys must match the strings handled in the when block above, or
                        // nothing is shown.
                        popUpState.value = Pair(true, "weapon")
                    }
                    CircleButton(R.drawable.button_armorshop, ""){
                        popUpState.value = Pair(true, "armor")
                    }
                    CircleButton(R.drawable.button_magic, ""){
                        popUpState.value = Pair(true, "mage")
                    }
                    CircleButton(R.drawable.button_exit, "") {
                        // Leaves the town by route name; the town entry itself stays on the back
                        // stack.
                        navController.navigate("home_screen") {
                            launchSingleTop = true
                        }
                    }
                }
            }

        }
    }
}

/**
 * Draws a 75 dp clickable image with text centred over it. Only the image reacts to taps, and
 * every caller here passes empty text, so just the picture shows.
 */
@Composable
fun CircleButton(picture: Int, text: String, onClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = picture),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp)
                .clickable { onClick() }
        )
        Text(text = text)
    }
}
