/*
 * Shows one save file as white 30sp text inside a row, built from that user's name and level.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.dalvavel.swordssocks.database.User

@Composable
fun RowScope.SaveFileLabel(index: Int, saveFiles: MutableState<List<User>?>) {
    // A user named Hero at level 3 reads "Hero level: 3". A null list or an out-of-range index
    // throws.
    Text(saveFiles.value!![index].name + " level: " + saveFiles.value!![index].level, color = Color.White, fontSize = 30.sp)
}
