/*
 * Theme colors shared by the save list, weapon shop and arena screens.
 */
package com.dalvavel.swordssocks.ui.theme

import androidx.compose.ui.graphics.Color

val DarkOrange = Color(0xFFB45309)
val SandColor = Color(0xFFE8D3A3)
val SandPaper = Color(0xFFF3E6C4)
val DarkGreen = Color(0xFF166534)
