/*
 * Navigation options that clear the back stack up to and including the arena screen.
 */
package com.example.swordssocks.game_components

import androidx.navigation.NavOptionsBuilder
import com.dalvavel.swordssocks.nav_graph.Screen

val ArenaAllButtonsPopUpToArena: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.Arena.route) {
        // The arena entry itself is dropped too, so Back cannot return to it.
        inclusive = true
    }
}
