/*
 * Holds prebuilt composable lambdas, grouped into one nested object per screen, for those screens
 * to pass as content slots. Label lambdas take a RowScope receiver, so they fit Row-based slots
 * such as a Material Button's content, and draw white text. Icon lambdas take no receiver. Being
 * stored vals, each lambda is created once and reused instead of being rebuilt on each
 * recomposition.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dalvavel.swordssocks.R

object ComposableSingletons{
    object MenuScreenKt{
        internal val newGameLabel: @Composable RowScope.() -> Unit = {
            Text("New Game", color = Color.White)
        }
        internal val loadGameLabel: @Composable RowScope.() -> Unit = {
            Text("Load Game", color = Color.White)
        }
    }

    object CreationScreenKt{
        internal val randomLabel: @Composable RowScope.() -> Unit = {
            Text("RANDOM", color = Color.White)
        }

        // One pair of back/forward selector buttons per character part
        internal val partSelectors: @Composable () -> Unit = {
            val elementsText = arrayOf("Hair Color", "Hair Style", "Eye", "Mouth", "Skin")
            for (index in 0..4) {
                // Each part name is both the label shown and the first argument passed to
                // cycleParts. Renaming an entry changes what cycleParts receives. The range 0..4
                // matches the five array entries, so extra entries would be skipped and fewer
                // would throw.
                val t = elementsText[index]
                SelectorButtons(t, { charViewModel.cycleParts(t,"backward")}, { charViewModel.cycleParts(t,"forward")})
            }
        }
        internal val backIcon: @Composable () -> Unit = {
            Icon(Icons.Default.ArrowBack, "Back")
        }
        internal val forwardIcon: @Composable () -> Unit = {
            Icon(Icons.Default.ArrowForward, "Back")
        }
        /**
         * This one draws a drawable resource through Image with no content description, rather
         * than a Material icon.
         */
        internal val removeIcon: @Composable () -> Unit = {
            Image(
                painterResource(
                    id = R.drawable.remove_circle,
                ),
                null
            )
        }

        internal val addIcon: @Composable () -> Unit = {
            Icon(Icons.Default.AddCircle, "Back")
        }
    }

    object LoadGameScreenKt{
        internal val goBackLabel: @Composable RowScope.() -> Unit = {
            Text("Go Back", color = Color.White)
        }

        internal val deleteLabel: @Composable RowScope.() -> Unit = {
            Text("DELETE", color = Color.White)
        }

        internal val loadLabel: @Composable RowScope.() -> Unit = {
            Text("LOAD", color = Color.White)
        }

        /**
         * Shows the same text as deleteLabel but is a separate value, so either can change without
         * affecting the other.
         */
        internal val confirmDeleteLabel: @Composable RowScope.() -> Unit = {
            Text("DELETE", color = Color.White)
        }

        internal val cancelLabel: @Composable RowScope.() -> Unit = {
            Text("CANCEL", color = Color.White)
        }

    }

    object InfoPopUpKt{
        /**
         * No color is given here, so the text takes the color supplied by its surroundings instead
         * of white.
         */
        internal val backLabel: @Composable RowScope.() -> Unit = {
            Text("Back")
        }
    }
}
