/*
 * Room entity for the sound table, with one row per sound that also carries its category's icon
 * and name and a favorite flag.
 */
package telvora.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert, and every other column defaults to empty or
 * false.
 */
@Entity(tableName = "sound")
data class Sound(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
    @ColumnInfo(name = "icon") val icon: String = "",
    @ColumnInfo(name = "name") val name: String = "",
    @ColumnInfo(name = "audio") val audio: String = "",
    @ColumnInfo(name = "categoryIcon") val categoryIcon: String = "",
    @ColumnInfo(name = "categoryName") val categoryName: String = "",
    @ColumnInfo(name = "favorite") val favorite: Boolean = false
)
