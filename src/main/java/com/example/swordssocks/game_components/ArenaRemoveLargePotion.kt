package com.example.swordssocks.game_components

import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.gladiator_items.largePotion

/**
 * Callable suspend action that has the repository remove the large potion for the given user; it
 * must be invoked from a coroutine.
 */
class ArenaRemoveLargePotion(
    private val userRepository: UserRepository,
    private val user: User
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only the user's id is passed, and the "remove" mode string picks which way togglePotion
        // acts.
        userRepository.togglePotion(largePotion, user.id, "remove")
    }
}
