/*
 * Builds a new character. CharacterViewModel keeps the chosen look as one index per part.
 * CreationScreen keeps the name and five stats in Compose state and rebuilds a preview User from
 * them on every recomposition. Confirming with a non-blank name inserts that User on
 * Dispatchers.IO. Then, on the main thread, it navigates to the town route with the User as
 * URI-encoded JSON and removes the creation screen from the back stack.
 */
package com.dalvavel.swordssocks.game_components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalvavel.swordssocks.R
import com.dalvavel.swordssocks.characters.CharacterDisplay
import com.dalvavel.swordssocks.database.DrawInstruction
import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.nav_graph.Screen
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

/** The look chosen on the creation screen: one index per part into that part's choices. */
class CharacterViewModel {
    /**
     * Hair colours by position. The Hair Color choice stores a position in this list, not a
     * colour.
     */
    private val hairColors = listOf(
        Color(0xFF1C1917), Color(0xFF78350F), Color(0xFFFACC15),
        Color(0xFFC2410C), Color(0xFFE5E7EB), Color(0xFF2563EB)
    )
    /**
     * Every part except Hair Color lists drawable ids. Each list's size bounds the index kept for
     * that part in selected.
     */
    private val choices = mapOf(
        "Hair Color" to hairColors.indices.toList(),
        "Hair Style" to listOf(R.drawable.character_hair_1, R.drawable.character_hair_2, R.drawable.character_hair_3,
            R.drawable.character_hair_4, R.drawable.character_hair_5, R.drawable.character_hair_6),
        "Eye" to listOf(R.drawable.character_eyes_1, R.drawable.character_eyes_2, R.drawable.character_eyes_3,
            R.drawable.character_eyes_4, R.drawable.character_eyes_5, R.drawable.character_eyes_6),
        "Mouth" to listOf(R.drawable.character_mouth_1, R.drawable.character_mouth_2, R.drawable.character_mouth_3,
            R.drawable.character_mouth_4, R.drawable.character_mouth_5, R.drawable.character_mouth_6),
        "Skin" to listOf(R.drawable.character_base_lightskin, R.drawable.character_base_tan, R.drawable.character_base_black)
    )
    /**
     * A state map, so changing an index recomposes whatever reads it. Every part starts at index
     * 0, and since all keys are present, getValue below finds each of them.
     */
    private val selected = mutableStateMapOf<String, Int>().apply { choices.keys.forEach { put(it, 0) } }

    /** Steps part one choice "forward" or "backward", wrapping round at both ends. */
    fun cycleParts(part: String, direction: String) {
        // An unknown part name throws from getValue.
        val count = choices.getValue(part).size
        // Any direction other than "forward" steps backward.
        val step = if (direction == "forward") 1 else -1
        // Adding count keeps the sum non-negative before the remainder. With 6 options, backward
        // from 0 gives (0 - 1 + 6) % 6 = 5, and forward from 5 gives (5 + 1 + 6) % 6 = 0.
        selected[part] = (selected.getValue(part) + step + count) % count
    }

    fun randomize() {
        // nextInt(size) picks from 0 to size - 1, so every index stays valid.
        choices.forEach { (part, options) -> selected[part] = Random.nextInt(options.size) }
    }

    fun drawInstruction(): DrawInstruction {
        // Turns a part's stored index into its option: a drawable id, or for Hair Color a position
        // in hairColors.
        val pick = { part: String -> choices.getValue(part)[selected.getValue(part)] }
        // For example, a Hair Color index of 2 gives hairColors[2], the third colour.
        return DrawInstruction(hairColors[pick("Hair Color")], pick("Hair Style"), pick("Eye"), pick("Mouth"), pick("Skin"))
    }
}

/**
 * One instance for the whole process, so the chosen look stays when the creation screen is left
 * and opened again.
 */
val charViewModel = CharacterViewModel()

/** Each stat starts at this floor; the pool holds the points to spend on top of it. */
private const val STAT_FLOOR = 5
private const val STAT_POOL = 10

/**
 * One selector row. back and forward run the caller's steps, and the label's fixed 90dp width
 * keeps the arrows of every row lined up.
 */
@Composable
fun SelectorButtons(label: String, back: () -> Unit, forward: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = back, content = ComposableSingletons.CreationScreenKt.backIcon)
        Text(label, Modifier.width(90.dp), color = Color.White)
        IconButton(onClick = forward, content = ComposableSingletons.CreationScreenKt.forwardIcon)
    }
}

@Composable
fun CreationScreen(navController: NavHostController, userRepository: UserRepository) {
    val name = remember { mutableStateOf("") }
    // health, strength, charisma, defence, magic: the order of User's constructor
    val statNames = arrayOf("Health", "Strength", "Charisma", "Defence", "Magic")
    // Entries 0 to 4 follow statNames. Each starts at the floor, so all ten pool points are free
    // at first.
    val stats = remember { mutableStateListOf(STAT_FLOOR, STAT_FLOOR, STAT_FLOOR, STAT_FLOOR, STAT_FLOOR) }
    // Points spent are each stat's amount above the floor. For stats 7, 5, 5, 6, 5 that is 2 + 0 +
    // 0 + 1 + 0 = 3, leaving 7.
    val pointsLeft = STAT_POOL - stats.sumOf { it - STAT_FLOOR }
    // What the preview shows is what confirm stores
    val character = User(name.value.trim(), stats[0], stats[1], stats[2], stats[3], stats[4], 100, 0, 1,
        charViewModel.drawInstruction(), Inventory(arrayListOf(), arrayListOf(), arrayListOf()))
    // The arrow and plus icons take the content colour: white on the black screen
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        // Three columns side by side: the preview with its random button, the part selectors, and
        // the name and stats.
        Row(
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The hair is tinted with the chosen colour. The other parts come from the
                // drawable ids in draw.
                CharacterDisplay(character, ColorFilter.tint(character.draw.hairColor), 150, 1f, null)
                // randomize sets every part's index at once, so the preview changes to a whole new
                // look in one recomposition.
                Button(
                    onClick = { charViewModel.randomize() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange),
                    content = ComposableSingletons.CreationScreenKt.randomLabel
                )
            }
            Column(content = { ComposableSingletons.CreationScreenKt.partSelectors() })
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Every keystroke is kept as typed. Only the stored character's name is trimmed.
                TextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text("Name") },
                    singleLine = true,
                    modifier = Modifier.width(220.dp).background(SandColor)
                )
                // One minus, label and plus row per stat, indexed the same way as stats.
                for (i in statNames.indices) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A stat never goes below the floor.
                        IconButton(
                            onClick = { if (stats[i] > STAT_FLOOR) stats[i]-- },
                            modifier = Modifier.size(36.dp),
                            content = ComposableSingletons.CreationScreenKt.removeIcon
                        )
                        Text("${statNames[i]}: ${stats[i]}", Modifier.width(110.dp), color = Color.White)
                        // Adding needs a free point, so the stats together never exceed the floor
                        // values plus the pool.
                        IconButton(
                            onClick = { if (pointsLeft > 0) stats[i]++ },
                            modifier = Modifier.size(36.dp),
                            content = ComposableSingletons.CreationScreenKt.addIcon
                        )
                    }
                }
                // Updates with every change because it reads pointsLeft from the current
                // composition.
                Text("Points: $pointsLeft", color = Color.White)
                // The check button is 50dp, its back and front images drawn on top of each other.
                CheckButton(50, Pair(R.drawable.button_check_back, R.drawable.button_check_front)) {
                    // An empty name stores nothing
                    if (name.value.isNotBlank()) {
                        // The blocking insert runs on Dispatchers.IO. If it throws, the block
                        // stops before the navigation below.
                        userRepository.performDatabaseOperation(Dispatchers.IO) {
                            userRepository.insertUser(character)
                            // The user has no id yet: the town takes the last stored character
                            withContext(Dispatchers.Main) {
                                // Navigation has to happen on the main thread. Uri.encode stops
                                // characters in the JSON, such as slashes, from splitting the
                                // route.
                                navController.navigate("town_screen/" + Uri.encode(Gson().toJson(character))) {
                                    // inclusive also removes the creation screen itself, so going
                                    // back from the town skips it.
                                    popUpTo(Screen.Creation.route) { inclusive = true }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
