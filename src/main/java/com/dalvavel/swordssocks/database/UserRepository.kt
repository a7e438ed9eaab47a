/*
 * Wraps UserDao for the screens. Most calls pass straight through to the DAO, updateUser launches
 * its write in a new coroutine, and the top-level retrieveAllUsers and getUserByID move reads onto
 * Dispatchers.IO for suspending callers.
 */
package com.dalvavel.swordssocks.database

import com.dalvavel.swordssocks.gladiator_items.Potion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The app's way to the stored characters. Apart from performDatabaseOperation and updateUser, its
 * calls block, so they run on Dispatchers.IO (Room refuses the main thread).
 */
class UserRepository(private val userDao: UserDao) {
    /**
     * Each call makes a new scope with no parent, so the returned Job is the only handle for
     * cancelling or joining the work.
     */
    fun performDatabaseOperation(context: CoroutineContext, block: suspend () -> Unit): Job =
        CoroutineScope(context).launch { block() }

    fun getAllUsers(): List<User> = userDao.getAllUsers()

    fun getById(id: Long?): User? = userDao.getById(id)

    fun insertUser(user: User) = userDao.insertUser(user)

    /** Called from click handlers: the write goes to Dispatchers.IO. */
    fun updateUser(user: User) {
        // Returns at once. The write finishes later, so a read straight after may still see the
        // old row.
        performDatabaseOperation(Dispatchers.IO) { userDao.updateExistingUser(user) }
    }

    fun deleteUser(user: User) = userDao.deleteUser(user)

    /**
     * Deletes every user whose name equals name exactly, so same-named saves all go. The read and
     * each delete are separate DAO calls.
     */
    fun deleteUserByName(name: String) =
        userDao.getAllUsers().filter { it.name == name }.forEach { userDao.deleteUser(it) }

    fun buyItem(inventory: Inventory, user: User) = userDao.buyItem(inventory, user)

    fun togglePotion(potion: Potion, id: Long?, order: String) = userDao.togglePotion(potion, id, order)

    fun toggleCoins(coins: Int, id: Long?) = userDao.toggleCoins(coins, id)

    fun levelUp(exp: Int, id: Long?): Pair<Boolean, Int> = userDao.levelUp(exp, id)

    fun newStats(id: Long?, HP: Int, atk: Int, def: Int, cha: Int, magic: Int) =
        userDao.newStats(id, HP, atk, def, cha, magic)
}

suspend fun retrieveAllUsers(userRepository: UserRepository): List<User> =
    withContext(Dispatchers.IO) { userRepository.getAllUsers() }

/**
 * Throws NullPointerException when no row has that id.
 */
suspend fun getUserByID(userRepository: UserRepository, id: Long?): User =
    withContext(Dispatchers.IO) { userRepository.getById(id)!! }
