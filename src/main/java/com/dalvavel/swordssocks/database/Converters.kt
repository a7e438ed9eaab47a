/*
 * Turn DrawInstruction and Inventory into JSON text and back with Gson, so Room can keep them in
 * the User table's draw and inventory columns. Each call builds its own Gson.
 */
package com.dalvavel.swordssocks.database

import androidx.room.TypeConverter
import com.google.gson.Gson

class DrawConverter {
    @TypeConverter
    fun drawInstructionToString(draw: DrawInstruction): String = Gson().toJson(draw)

    @TypeConverter
    fun stringToDrawInstruction(value: String): DrawInstruction =
        Gson().fromJson(value, DrawInstruction::class.java)
}

class ObjectConverter {
    @TypeConverter
    fun inventoryToString(inventory: Inventory): String = Gson().toJson(inventory)

    @TypeConverter
    fun stringToInventory(value: String): Inventory = Gson().fromJson(value, Inventory::class.java)
}
