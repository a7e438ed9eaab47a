/*
 * Draws the main menu as a full-screen title image on black with the system bars hidden and two
 * orange buttons along the bottom edge. Each button navigates to its own route and pops the back
 * stack up to and including the Home route, so Home is removed from the back stack.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.nav_graph.Screen
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun MenuScreen(navController: NavHostController, userRepository: UserRepository) {
    // The controller is remembered across recompositions, but the three visibility flags below are
    // set again on every recomposition, so the bars are hidden each time the menu redraws.
    val systemUiController = rememberSystemUiController()
    systemUiController.isStatusBarVisible = false
    systemUiController.isNavigationBarVisible = false
    systemUiController.isSystemBarsVisible = false
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color.Black)) {
        // The 50 dp bottom padding leaves a strip at the bottom of the Box for the button row,
        // which is aligned to the bottom centre.
        Image(
            painter = painterResource(R.drawable.introscreen_text),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 50.dp))

        // Display the buttons in a row at the bottom of the screen
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // SpaceEvenly gives equal gaps before, between and after the two buttons across the
            // full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The destination is a literal route string, so it must match the route registered
                // in the navigation graph.
                Button(onClick = {
                    navController.navigate("creation_screen") {
                        // Set the desired popUpTo argument
                        popUpTo(Screen.Home.route) {
                            // Set inclusive to true to also pop the Home destination itself
                            inclusive = true
                        }
                    }
                }, colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                content = ComposableSingletons.MenuScreenKt.newGameLabel)

                // This uses the same back-stack handling as the new-game button, and only the
                // destination route differs.
                Button(onClick = {
                    navController.navigate("load_screen") {
                        // Set the desired popUpTo argument
                        popUpTo(Screen.Home.route) {
                            // Set inclusive to true to also pop the Home destination itself
                            inclusive = true
                        }
                    }
                }, colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                content = ComposableSingletons.MenuScreenKt.loadGameLabel)
            }
        }
    }

}
