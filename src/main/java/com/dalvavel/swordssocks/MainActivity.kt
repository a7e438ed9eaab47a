/*
 * Starts the app. It builds the Room database in the file user_database, wraps its DAO in one
 * UserRepository and hands that repository, with a remembered navigation controller, to
 * SetupNavGraph.
 */
package com.dalvavel.swordssocks

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import com.dalvavel.swordssocks.database.UserDatabase
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.nav_graph.SetupNavGraph

class MainActivity : ComponentActivity() {
    /**
     * Set in onCreate before setContent runs, so the screens always get a built repository.
     */
    lateinit var userRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again each time the activity is recreated, and each run builds a new
        // database instance and repository.
        val db = Room.databaseBuilder(applicationContext, UserDatabase::class.java, "user_database").build()
        userRepository = UserRepository(db.userDao())
        setContent {
            SetupNavGraph(rememberNavController(), userRepository)
        }
    }
}
