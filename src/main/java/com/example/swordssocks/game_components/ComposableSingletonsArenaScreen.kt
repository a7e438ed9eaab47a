package com.example.swordssocks.game_components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Button contents of the arena screen dialogs
@JvmField
var wonOkLabel: @Composable RowScope.() -> Unit = {
    ArenaOkLabel1()
}

/**
 * Mutable and exposed as a field, so reassigning it changes the content of every later use of this
 * button.
 */
@JvmField
var lostOkLabel: @Composable RowScope.() -> Unit = {
    ArenaOkLabel2()
}
