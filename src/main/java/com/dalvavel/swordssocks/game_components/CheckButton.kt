package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A button of size dp drawn from two images: pictures.first behind, pictures.second in front.
 * The front image's resource name describes it.
 */
@Composable
fun CheckButton(size: Int, pictures: Pair<Int, Int>, onClick: () -> Unit) {
    val description = LocalContext.current.resources.getResourceEntryName(pictures.second)
    Box(Modifier.size(size.dp).clickable { onClick() }) {
        Image(painterResource(pictures.first), null, Modifier.fillMaxSize())
        Image(painterResource(pictures.second), description, Modifier.fillMaxSize())
    }
}
