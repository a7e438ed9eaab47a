/*
 * Navigation options step that pops the back stack up to and including the load screen route.
 */
package com.dalvavel.swordssocks.game_components

import androidx.navigation.NavOptionsBuilder
import com.dalvavel.swordssocks.nav_graph.Screen

object NavigateToLoadScreen : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screen.Load.route) {
            inclusive = true
        }
    }
}
