/*
 * Registers the app's five destinations in one NavHost that starts at the home route and hands
 * every screen the shared controller and repository. The town and arena also need the character,
 * which routeUser rebuilds with Gson from the JSON string in the entry's user argument, so whoever
 * navigates there must fill that route slot with the user as JSON.
 */
package com.dalvavel.swordssocks.nav_graph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.game_components.CreationScreen
import com.dalvavel.swordssocks.game_components.LoadGameScreen
import com.dalvavel.swordssocks.game_components.MenuScreen
import com.dalvavel.swordssocks.game_components.TownScreen
import com.example.swordssocks.game_components.ArenaScreen
import com.google.gson.Gson

@Composable
fun SetupNavGraph(navController: NavHostController, userRepository: UserRepository) {
    NavHost(navController = navController, startDestination = Screen.Home.route) {
        composable(Screen.Home.route) { MenuScreen(navController, userRepository) }
        composable(Screen.Creation.route) { CreationScreen(navController, userRepository) }
        composable(Screen.Load.route) { LoadGameScreen(navController, userRepository) }
        composable(Screen.Town.route) { TownScreen(navController, userRepository, routeUser(it)) }
        composable(Screen.Arena.route) { ArenaScreen(navController, userRepository, routeUser(it)) }
    }
}

/**
 * Each call parses a new User, so a screen's copy is separate from the caller's object.
 */
private fun routeUser(entry: NavBackStackEntry): User =
    Gson().fromJson(entry.arguments?.getString("user"), User::class.java)
