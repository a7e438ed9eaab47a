/*
 * Wraps an exit callback as a function object that runs it when invoked.
 */
package com.dalvavel.swordssocks.game_components.shop

class MagePopupExitClick(private val exitFn: () -> Unit) : () -> Unit {
    override fun invoke() {
        exitFn()
    }
}
