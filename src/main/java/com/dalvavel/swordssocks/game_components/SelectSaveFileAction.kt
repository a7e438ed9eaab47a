/*
 * Picking a save file marks its user as the deletion candidate and opens the pop-up.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.runtime.MutableState
import com.dalvavel.swordssocks.database.User

class SelectSaveFileAction(
    private val index: Int,
    private val saveFiles: MutableState<List<User>?>,
    private val userToDelete: MutableState<User?>,
    private val popUp: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The index must lie within the non-null list, or this throws.
        userToDelete.value = saveFiles.value!![index]
        popUp.value = true
    }
}
