package com.example.swordssocks.game_components

import android.net.Uri
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.nav_graph.Screen
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArenaNavigateToTownSecond(
    private val userRepository: UserRepository,
    private val user: User,
    private val navController: NavHostController
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Reloads the user by id so the town screen gets the stored state, not the possibly stale
        // copy held here.
        val refreshedUser = userRepository.getById(user.id)
        // The whole user travels as JSON inside the route string, encoded so that any character in
        // it stays in the one path argument.
        val userJson = Uri.encode(Gson().toJson(refreshedUser))
        // Navigation has to happen on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            navController.navigate(route = "town_screen/$userJson") {
                // Removing the arena entry too means back from town cannot return to a finished
                // fight.
                popUpTo(Screen.Arena.route) {
                    inclusive = true
                }
            }
        }
    }
}
