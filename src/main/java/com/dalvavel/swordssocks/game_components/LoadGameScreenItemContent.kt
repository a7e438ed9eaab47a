/*
 * Builds the row content that a lazy list calls once per save-file index, with all rows sharing
 * the same mutable states. Each row looks up its entry in saveFiles by position. Delete only
 * records the chosen entry in userToDelete and raises popUp, so whatever observes those states
 * does the confirming and deleting. Load moves to a route built from the row index.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.ui.theme.DarkGreen
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor

// Item content for the save file list: one row with delete, save file and load buttons.
internal fun LoadGameScreenItemContent(userToDelete: MutableState<User?>,
    saveFiles: MutableState<List<User?>?>,
    popUp: MutableState<Boolean>,
    navController: NavHostController): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Column(Modifier.background(SandColor)
            .fillMaxWidth()
            .padding(2.dp)
            .border(5.dp, DarkOrange, RoundedCornerShape(8.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically) {
            // Keyed on all four inputs, so the same handler is reused across recompositions until
            // any of them, such as the index, changes.
            val deleteAction = remember(userToDelete, saveFiles, index, popUp) {
                {
                    // Remember which save to delete and ask for confirmation
                    userToDelete.value = saveFiles.value?.getOrNull(index)
                    // The target is stored before the flag is raised, so the entry is already
                    // chosen when the confirmation appears.
                    popUp.value = true
                }
            }
            Button(deleteAction, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red)) {
                Text("Delete")
            }
            // The empty click handler makes this button a label only.
            Button({}, colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange)) {
                // getOrNull yields null for a missing list, an out-of-range index or a null entry,
                // and orEmpty turns that into an empty label; a two-item list at index 5 shows "".
                Text(saveFiles.value?.getOrNull(index)?.toString().orEmpty())
            }
            Button({
                // Skips navigation when no entry exists. Index 3 goes to "game/3": the route
                // carries the list position, not a field of the entry.
                if (saveFiles.value?.getOrNull(index) != null) {
                    navController.navigate("game/$index")
                }
            }, colors = ButtonDefaults.buttonColors(backgroundColor = DarkGreen)) {
                Text("Load")
            }
        }
    }
}
