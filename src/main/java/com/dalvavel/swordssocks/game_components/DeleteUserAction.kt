/*
 * Suspending action that deletes the user held in userToDelete through the repository, then hides
 * the pop-up.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteUserAction(
    private val userRepository: UserRepository,
    private val userToDelete: MutableState<User?>,
    private val popUp: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // userToDelete must already be set, for example by SelectSaveFileAction; a null value
        // throws here.
        userRepository.deleteUser(userToDelete.value!!)
        // The pop-up flag is cleared on the main dispatcher once the deletion has returned.
        CoroutineScope(Dispatchers.Main).launch {
            popUp.value = false
        }
    }
}
