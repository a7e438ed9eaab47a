package com.dalvavel.swordssocks.database

import androidx.compose.ui.graphics.Color

/**
 * How a character looks: the hair colour and the drawables of its hair style, eyes, mouth and skin.
 */
data class DrawInstruction(
    val hairColor: Color,
    val hairStyle: Int,
    val eyes: Int,
    val mouth: Int,
    val skin: Int
)
