package com.dalvavel.swordssocks.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dalvavel.swordssocks.gladiator_items.Armor
import com.dalvavel.swordssocks.gladiator_items.Potion
import com.dalvavel.swordssocks.gladiator_items.Weapon

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUser(user: User)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateExistingUser(user: User)

    @Delete
    fun deleteUser(user: User)

    @Query("SELECT * FROM User")
    fun getAllUsers(): List<User>

    @Query("SELECT * FROM User WHERE id = :id")
    fun getById(id: Long?): User?

    @Transaction
    fun newStats(id: Long?, HP: Int, atk: Int, def: Int, cha: Int, magic: Int) {
        val user = getById(id) ?: return
        user.health = HP
        user.strength = atk
        user.defence = def
        user.charisma = cha
        user.magic = magic
        updateExistingUser(user)
    }

    /**
     * Adds exp; when it reaches what the level needs (100 per level), the level rises and that
     * much exp is spent. Returns whether the level rose, and the level now.
     */
    @Transaction
    fun levelUp(exp: Int, id: Long?): Pair<Boolean, Int> {
        val user = getById(id) ?: return Pair(false, 0)
        user.exp += exp
        val needed = user.level * 100
        val raised = user.exp >= needed
        if (raised) {
            user.exp -= needed
            user.level += 1
        }
        updateExistingUser(user)
        return Pair(raised, user.level)
    }

    @Transaction
    fun toggleWeapon(weapon: Weapon, id: Long?, order: String) {
        val user = getById(id) ?: return
        toggle(user.inventory.meleeWeapons, weapon, order)
        updateExistingUser(user)
    }

    @Transaction
    fun toggleArmor(armor: Armor, id: Long?, order: String) {
        val user = getById(id) ?: return
        toggle(user.inventory.armors, armor, order)
        updateExistingUser(user)
    }

    @Transaction
    fun togglePotion(potion: Potion, id: Long?, order: String) {
        val user = getById(id) ?: return
        toggle(user.inventory.potions, potion, order)
        updateExistingUser(user)
    }

    /** Adds coins to the stored user; a negative number takes them. */
    @Transaction
    fun toggleCoins(coins: Int, id: Long?) {
        val user = getById(id) ?: return
        user.coins += coins
        updateExistingUser(user)
    }

    /**
     * Adds the bought items to the stored inventory and takes their price from the stored coins
     * and from the coins of the given user, so its owner sees what is left.
     */
    @Transaction
    fun buyItem(item: Inventory, user: User) {
        val stored = getById(user.id) ?: return
        stored.inventory.potions.addAll(item.potions)
        stored.inventory.meleeWeapons.addAll(item.meleeWeapons)
        stored.inventory.armors.addAll(item.armors)
        val price = item.potions.sumOf { it.price } + item.meleeWeapons.sumOf { it.price } +
            item.armors.sumOf { it.price }
        stored.coins -= price
        user.coins -= price
        updateExistingUser(stored)
    }
}

/** "add" puts one more of the item in the list, "remove" takes one out. */
private fun <T> toggle(list: ArrayList<T>, item: T, order: String) {
    if (order == "add") list.add(item) else if (order == "remove") list.remove(item)
}
