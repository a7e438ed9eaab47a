/*
 * Wraps a no-argument callback as a callable that just forwards to it.
 */
package com.dalvavel.swordssocks.game_components

class ConfirmationYesAction(
    val yes: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        yes()
    }
}
