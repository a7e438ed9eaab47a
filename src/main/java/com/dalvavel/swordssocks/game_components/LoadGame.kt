/*
 * Shows the saved characters read from a UserRepository and lets the player open one or delete it.
 * LoadGameScreen keeps three pieces of state: the loaded list, the character picked for deletion
 * and a flag for the confirmation pop-up. Tapping delete on a row records that character and
 * raises the flag, which shows ConfirmationPopUp. Its yes callback deletes the character by name
 * inside a database block that then lowers the flag, and each change of the flag reloads the list.
 * A null list draws nothing below the Back button, while an empty list draws an "EMPTY" label.
 */
package com.dalvavel.swordssocks.game_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.navigation.NavHostController

import com.dalvavel.swordssocks.database.User
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.database.retrieveAllUsers
import com.dalvavel.swordssocks.ui.theme.DarkOrange
import com.dalvavel.swordssocks.ui.theme.SandColor
import com.dalvavel.swordssocks.ui.theme.SandPaper

import kotlinx.coroutines.Dispatchers

@Composable
fun LoadGameScreen(
	navController: NavHostController,
	userRepository: UserRepository
) {
	
	// Null means not yet loaded and hides both the list and the EMPTY label, which is distinct
	// from an empty list.
	val saveFiles = remember { mutableStateOf<List<User>?>(null) }
	
	// Set by a row's delete action together with the pop-up flag, and read only by the yes
	// callback.
	val userToDelete = remember { mutableStateOf<User?>(null) }
	
	// True while the confirmation pop-up is shown; it is also a key of the reload effect, so
	// lowering it after a delete refreshes the list.
	val popUp = remember { mutableStateOf(false) }
	
	// Reload the save list whenever the confirmation pop-up opens or closes
	LaunchedEffect(true, popUp.value) {
		saveFiles.value = retrieveAllUsers(userRepository)
	}
	
	// Popup draws in its own window above the screen, so placing it before the Column does not
	// push the list down.
	if (popUp.value) {
		ConfirmationPopUp(
			no = { popUp.value = false },
			yes = {
				userRepository.performDatabaseOperation(Dispatchers.IO) {
					// The delete is keyed by name. The flag is lowered only after this call
					// returns, so the reload it triggers sees the row already removed.
					userRepository.deleteUserByName(
						userToDelete.value?.name!!
					)
					popUp.value = false
				}
			}
		)
	}
	
	Column(
		modifier = Modifier.fillMaxWidth(),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {

		// launchSingleTop stops a second copy of home_screen from being pushed when it is already
		// on top of the back stack.
		Button(
				onClick = { navController.navigate("home_screen") { launchSingleTop = true } },
				colors = ButtonDefaults.buttonColors(backgroundColor = DarkOrange)
		) {
				Text(
						"Back",
						fontSize = 30.sp
				)
		}
		
		saveFiles.value?.let {
			LazyColumn(
				verticalArrangement = Arrangement.spacedBy(10.dp)
			) {
				items(saveFiles.value!!.size) {
					// Rows whose name is null, empty or one character long still count in items()
					// but draw nothing. For example, with names "Al", "" and "B", only "Al" gets a
					// row.
					if(
						saveFiles.value!!.isNotEmpty() &&
						saveFiles.value!!.size - 1 >= 0 &&
						saveFiles.value!![it].name != null &&
						!saveFiles.value!![it].name!!.contentEquals("") &&
						saveFiles.value!![it].name!!.length > 1
					) {

						// select gets the row index, the controller and the whole state holder.
						// delete only marks the row and opens the pop-up, and nothing is removed
						// until Yes is pressed.
						saveFileItem(
							user = saveFiles.value!![it],
							select = SaveAndNavigateAction(it, navController, saveFiles),
							delete = {
								popUp.value = true
								userToDelete.value = saveFiles.value!![it]
							}
						)
					}
				}
			}
			// This appears only after a load returned zero users, when the lazy list has no items.
			if (saveFiles.value!!.isEmpty()) {
				Box (
					modifier = Modifier
						.size(width = 290.dp, height = 90.dp)
				) {
					Text(
						text = "EMPTY",
						modifier = Modifier.align(Alignment.Center),
						fontSize = 50.sp,
						color = Color.White
					)
				}
			}
		}
	}
}

@Composable
fun ConfirmationPopUp(
	no: () -> Unit,
	yes: () -> Unit
) {
	Popup {
		// The outer box fills the pop-up window with SandColor and hides the screen behind it, so
		// only the dialog shows.
		Box(
			Modifier
				.fillMaxSize()
				.background(SandColor), contentAlignment = Alignment.Center
		) {
			// Clipping before the background makes the SandPaper fill follow the rounded corners.
			// The border uses the same 15 dp shape.
			Box(
				modifier = Modifier
					.padding(8.dp)
					.height(200.dp)
					.width(300.dp)
					.clip(RoundedCornerShape(15.dp))
					.background(SandPaper)
					.border(
						2.dp, Color.Black,
						RoundedCornerShape(15.dp)
					),
				contentAlignment = Alignment.Center

			) {

				Column(
					modifier = Modifier
						.fillMaxHeight(),
					verticalArrangement = Arrangement.SpaceEvenly,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(
						text = "Delete Character?",
						fontSize = 30.sp,
						fontWeight = FontWeight.Bold
					)

					Row(
						modifier = Modifier
							.fillMaxWidth(),
						horizontalArrangement = Arrangement.SpaceEvenly,
						verticalAlignment = Alignment.Top
					) {

						// Yes only starts the delete. The pop-up stays open until the database
						// block closes it.
						Button(
							onClick = { yes() },
							colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red)
						) {
								Text(
										"Yes",
										fontSize = 30.sp
								)
						}
						// No only closes the pop-up. userToDelete keeps its value until the next
						// delete tap replaces it.
						Button(
								onClick = { no() },
								colors = ButtonDefaults.buttonColors(backgroundColor = Color(0, 90, 0))
						) {
									Text(
											"No",
											fontSize = 30.sp
									)
						}
					}
				}
			}
		}
	}
}
