/*
 * Holds a mutable alignment and colour for placing and tinting a button.
 */
package com.example.swordssocks.game_components

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

class ButtonInfo(
    var position: Alignment,
    var color: Color
)
