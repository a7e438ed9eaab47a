/*
 * Shows one character's details in a centred pop-up: its name, level, exp against the next level,
 * coins and the five stats. Back hands control to the caller through close.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandPaper

/** The character's name, level, exp, coins and stats; Back calls close. */
@Composable
fun InfoPopUp(user: User, close: () -> Unit) {
    // The popup is centred over its parent and stays until the caller stops composing it.
    Popup(alignment = Alignment.Center) {
        Column(
            Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(SandPaper)
                .border(2.dp, Color.Black, RoundedCornerShape(15.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null name shows as an empty line.
            Text(user.name.orEmpty(), fontWeight = FontWeight.Bold)
            // The exp needed is level × 100, the same threshold levelUp uses. For example, level 3
            // with 120 exp shows "Exp: 120/300".
            Text("Level: ${user.level}  Exp: ${user.exp}/${user.level * 100}")
            Text("Coins: ${user.coins}")
            Text("Health: ${user.health}")
            Text("Strength: ${user.strength}")
            Text("Charisma: ${user.charisma}")
            Text("Defence: ${user.defence}")
            Text("Magic: ${user.magic}")
            // The button only calls close. Hiding the pop-up is up to whoever passed that
            // callback.
            Button(
                onClick = close,
                colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                content = ComposableSingletons.InfoPopUpKt.backLabel
            )
        }
    }
}
