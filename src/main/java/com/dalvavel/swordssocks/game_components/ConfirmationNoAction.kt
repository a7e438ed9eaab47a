/*
 * Wraps a no-argument callback so invoking this object simply runs it.
 */
package com.dalvavel.swordssocks.game_components

class ConfirmationNoAction(
    val no: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        no()
    }
}
