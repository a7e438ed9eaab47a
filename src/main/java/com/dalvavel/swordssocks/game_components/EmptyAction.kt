/*
 * Shared callable that does nothing, for places that need a no-argument callback.
 */
package com.dalvavel.swordssocks.game_components

object EmptyAction : () -> Unit{
    override operator fun invoke() {}
}
