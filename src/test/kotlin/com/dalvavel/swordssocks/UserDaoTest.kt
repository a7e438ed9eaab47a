/*
 * Tests the DAO directly against an in-memory Room database built fresh before each test and
 * closed after it. Main-thread queries are allowed, so the DAO is called inline without the worker
 * thread AppRule needs. Each test inserts users with `stored`, then checks the rows the DAO
 * methods change.
 */
package com.dalvavel.swordssocks

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalvavel.swordssocks.database.Inventory
import com.dalvavel.swordssocks.database.UserDao
import com.dalvavel.swordssocks.database.UserDatabase
import com.dalvavel.swordssocks.database.UserRepository
import com.dalvavel.swordssocks.gladiator_items.ironSword
import com.dalvavel.swordssocks.gladiator_items.leatherHelmet
import com.dalvavel.swordssocks.gladiator_items.smallPotion
import com.dalvavel.swordssocks.gladiator_items.woodSword
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DAO's rules on a real Room database. */
@RunWith(RobolectricTestRunner::class)
class UserDaoTest {
    private lateinit var db: UserDatabase
    private lateinit var dao: UserDao

    @Before
    fun open() {
        // Each test gets its own empty in-memory database, so no rows carry over.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), UserDatabase::class.java)
            .allowMainThreadQueries().build()
        dao = db.userDao()
    }

    @After
    fun close() = db.close()

    /**
     * The user is read back after the insert, because the id is generated by the database; the
     * newest row is expected to be last.
     */
    private fun stored(name: String, level: Int = 1, inventory: Inventory = Inventory(arrayListOf(), arrayListOf(), arrayListOf())) =
        character(name, level = level, inventory = inventory).also { dao.insertUser(it) }
            .let { dao.getAllUsers().last() }

    @Test
    fun levelUpRaisesTheLevelOnlyWhenTheExpReachesWhatItNeeds() {
        val id = stored("Ann", level = 2).id
        // At level 2, 150 exp is not enough; it is kept and the level stays 2.
        assertEquals(Pair(false, 2), dao.levelUp(150, id))
        assertEquals(150, dao.getById(id)!!.exp)
        // Another 50 makes 200, which raises the level to 3 and leaves 0 exp.
        assertEquals(Pair(true, 3), dao.levelUp(50, id))
        val user = dao.getById(id)!!
        assertEquals(3, user.level)
        assertEquals(0, user.exp)
    }

    @Test
    fun buyItemStoresTheItemsAndTakesTheirPriceFromTheStoreAndTheUser() {
        val user = stored("Ann")
        dao.buyItem(Inventory(arrayListOf(smallPotion), arrayListOf(woodSword), arrayListOf(leatherHelmet)), user)
        val expected = 100 - smallPotion.price - woodSword.price - leatherHelmet.price
        // buyItem also lowers the coins on the User object passed in, not only in the stored row.
        assertEquals(expected, user.coins)
        val after = dao.getById(user.id)!!
        assertEquals(expected, after.coins)
        assertEquals(Inventory(arrayListOf(smallPotion), arrayListOf(woodSword), arrayListOf(leatherHelmet)), after.inventory)
    }

    @Test
    fun togglesAddAndRemoveOneItemAndCoinsCanBeTaken() {
        val id = stored("Ann", inventory = Inventory(arrayListOf(smallPotion, smallPotion), arrayListOf(), arrayListOf())).id
        // Removing takes away one of the two potions, not both.
        dao.togglePotion(smallPotion, id, "remove")
        dao.toggleWeapon(ironSword, id, "add")
        // A negative amount takes coins away: 100 - 30 = 70.
        dao.toggleCoins(-30, id)
        val user = dao.getById(id)!!
        assertEquals(listOf(smallPotion), user.inventory.potions)
        assertEquals(listOf(ironSword), user.inventory.meleeWeapons)
        assertEquals(70, user.coins)
    }

    @Test
    fun deleteUserByNameDeletesOnlyThatSave() {
        stored("Ann")
        stored("Bob")
        // The repository is built on the same DAO, so the delete shows up in the same database.
        UserRepository(dao).deleteUserByName("Bob")
        assertEquals(listOf("Ann"), dao.getAllUsers().map { it.name })
    }
}
