package com.dalvavel.swordssocks.game_components

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.nav_graph.Screen
import com.google.gson.Gson

class SaveAndNavigateAction(
    private val index: Int,
    private val navController: NavHostController,
    private val saveFiles: MutableState<List<User>?>
) : () -> Unit {
    override fun invoke() {
        // The selected user travels to the town screen as encoded JSON inside the route, and the
        // load screen is popped so back skips it.
        navController.navigate(route = "town_screen/" + Uri.encode(Gson().toJson(saveFiles.value!![index]))) {
            popUpTo(Screen.Load.route) {
                inclusive = true
            }
        }
    }
}
