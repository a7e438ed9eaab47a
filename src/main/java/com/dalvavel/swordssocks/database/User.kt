package com.dalvavel.swordssocks.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class User(
    var name: String?,
    var health: Int,
    var strength: Int,
    var charisma: Int,
    var defence: Int,
    var magic: Int,
    var coins: Int,
    var exp: Int,
    var level: Int,
    var draw: DrawInstruction,
    var inventory: Inventory
) {
    // Set by Room on insert; a User built in the app has none until it is stored
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
}
