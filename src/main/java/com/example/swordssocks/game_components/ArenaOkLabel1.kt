/*
 * Shows the text OK inside a row; wonOkLabel uses it as button content.
 */
package com.example.swordssocks.game_components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ArenaOkLabel1() {
    Text("OK")

}
