package com.dalvavel.swordssocks

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalvavel.swordssocks.database.DrawInstruction
import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import androidx.compose.ui.graphics.Color

/** The app as it starts, with helpers that drive it the way a player does. */
class AppRule {
    val compose = createAndroidComposeRule<MainActivity>()

    val repository: UserRepository get() = compose.activity.userRepository

    /** Runs block off the main thread (Room refuses it) and returns its result. */
    fun <T> io(block: (UserRepository) -> T): T {
        val repo = repository
        var result: Result<T>? = null
        val worker = Thread { result = runCatching { block(repo) } }
        worker.start()
        worker.join()
        return result!!.getOrThrow()
    }

    fun store(user: User): User = io { it.insertUser(user); it.getAllUsers().last() }

    fun stored(name: String): User = io { repo -> repo.getAllUsers().single { it.name == name } }

    fun waitText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitGone(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    fun click(text: String) {
        waitText(text)
        compose.onNodeWithText(text).performClick()
    }

    /** The n-th clickable node on screen, for the image-only buttons. */
    fun clickNth(n: Int) {
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction())[n].performClick()
    }

    /** Stores the character and loads it from the load screen into the town. */
    fun enterTown(user: User) {
        store(user)
        click("Load Game")
        waitText(user.name + " level: " + user.level)
        click("LOAD")
        waitText("Level: ${user.level} Coins:${user.coins}")
    }

    /** The town's image buttons in their order after the header. */
    fun townButton(name: String) = clickNth(1 + listOf("battle", "weapon", "armor", "magic", "exit").indexOf(name))
}

fun character(
    name: String, level: Int = 1, coins: Int = 100, health: Int = 10, strength: Int = 5,
    inventory: Inventory = Inventory(arrayListOf(), arrayListOf(), arrayListOf())
) = User(name, health, strength, 5, 5, 5, coins, 0, level,
    DrawInstruction(Color.Yellow, R.drawable.character_hair_1, R.drawable.character_eyes_1,
        R.drawable.character_mouth_1, R.drawable.character_base_tan), inventory)
