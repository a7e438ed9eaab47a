/*
 * Suspends while the repository's togglePotion is called for the medium potion, so it must run
 * inside a coroutine.
 */
package com.example.swordssocks.game_components

import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.gladiator_items.mediumPotion

suspend fun removeMediumPotion(
    repository: UserRepository,
    user: User
) {
    // Only the user's id is passed on, with the fixed string "remove".
    repository.togglePotion(
        mediumPotion,
        user.id,
        "remove"
    )
}
