/*
 * A Room database with one sound table and the queries the view models run on it. Only observeAll
 * returns a Flow; the other reads are one-shot suspend calls.
 */
package db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import telvora.dto.Sound

/**
 * With version 1 and no exported schema, any change to Sound needs a version bump and a migration.
 */
@Database(entities = [Sound::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun soundDao(): SoundDao
}

@Dao
interface SoundDao {
    @Query("SELECT COUNT(*) FROM sound")
    suspend fun count(): Int

    @Insert
    suspend fun insertAll(sounds: List<Sound>)

    @Query("SELECT * FROM sound")
    fun observeAll(): Flow<List<Sound>>

    @Query("SELECT * FROM sound WHERE categoryName IN (:categories)")
    suspend fun byCategories(categories: List<String>): List<Sound>

    @Query("SELECT * FROM sound WHERE favorite = 1")
    suspend fun favorites(): List<Sound>

    /**
     * Matches by id, so an unknown id updates nothing.
     */
    @Query("UPDATE sound SET favorite = :favorite WHERE id = :id")
    suspend fun setFavorite(id: Int, favorite: Boolean)
}
