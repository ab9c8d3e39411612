package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Generic property delegate to abstract the storage into shared preferences for a given
 * key
 * @param key The key of the preference in the shared preferences
 * @param default The default value if the key does not exist in the shared preferences store
 */
class PreferenceProperty<T>(private val key: String, private val default: T): ReadWriteProperty<Any?, T> {
    /**
     * Opened on first read or write, so no Context is needed when the delegate is created.
     */
    private val prefs by lazy { Utils.getApp().getSharedPreferences("default", Context.MODE_PRIVATE) }

    /**
     * Get the value from shared preferences
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        with(prefs) {
            // Branches on the type of default, not the stored value, so a property's storage type
            // is fixed by its default; a null default falls through to serialization.
            when (default) {
                is Long -> getLong(key, default)
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Boolean -> getBoolean(key, default)
                is Float -> getFloat(key, default)
                else -> {
                    var obj: Any? = null
                    // The serialized default is the fallback, so a missing key decodes back to
                    // default.
                    getString(key, serialize(default))?.apply {
                       obj =  URLDecoder.decode(this, "UTF-8")?.let {
                           // Must mirror serialize in reverse: URL-decode first, then map each
                           // char back to one ISO-8859-1 byte.
                           val byteArray = it.toByteArray(charset = Charset.forName("ISO-8859-1"))
                           val byteArrayInputStream = ByteArrayInputStream(byteArray)
                           val objectInputStream = ObjectInputStream(byteArrayInputStream)
                           val objectValue = objectInputStream.readObject()
                           objectInputStream.close()
                           byteArrayInputStream.close()
                           objectValue
                       }
                    }
                    obj

                }
            }
        } as T

    /**
     * Set, add or replace the value in the shared preferences
     */
    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // commit() writes synchronously on the calling thread and is called on the editor returned
        // by with.
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, serialize(value)) //this should save the Object to the SharedPrefs
            }
        }.commit()
    }

    companion object {
        /**
         * Converts the object to a serializable string
         * @param value Object to be serialized
         */
        fun serialize(value: Any?): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objOutputStream = ObjectOutputStream(byteArrayOutputStream)
            // value must be Serializable, or writeObject throws NotSerializableException.
            objOutputStream.writeObject(value)
            // ISO-8859-1 maps every byte 0 to 255 to exactly one char, so the object bytes survive
            // the string round-trip.
            val bString: String = byteArrayOutputStream.toString("ISO-8859-1")
            val encodedValue: String = URLEncoder.encode(bString, "UTF-8")
            objOutputStream.close()
            byteArrayOutputStream.close()
            return encodedValue
        }

    }

}
