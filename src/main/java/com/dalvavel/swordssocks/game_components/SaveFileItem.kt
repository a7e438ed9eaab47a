/*
 * Draws one fixed-width entry of the save list, with the character's name and level on the left
 * and two buttons on the right. The row keeps no state of its own and only forwards clicks to the
 * select and delete callbacks, so the caller decides what loading or deleting does.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.ui.theme.DarkGreen
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor

/** One row of the save list: the save's name and level, LOAD (select) and DELETE (delete). */
@Composable
fun saveFileItem(user: User, select: () -> Unit, delete: () -> Unit) {
    // The border comes before the padding in the chain, so the content sits 10 dp inside the 5 dp
    // outline, and SpaceBetween pushes the text and the button pair to opposite ends.
    Row(
        Modifier
            .width(600.dp)
            .background(SandColor)
            .border(5.dp, DarkOrange, RoundedCornerShape(8.dp))
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Built by plain concatenation, so a character named Hero at level 3 reads "Hero level:
        // 3".
        Text(user.name + " level: " + user.level, color = Color.Black, fontSize = 24.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(
                onClick = select,
                colors = ButtonDefaults.buttonColors(backgroundColor = DarkGreen),
                content = ComposableSingletons.LoadGameScreenKt.loadLabel
            )
            Button(
                onClick = delete,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red),
                content = ComposableSingletons.LoadGameScreenKt.deleteLabel
            )
        }
    }
}
