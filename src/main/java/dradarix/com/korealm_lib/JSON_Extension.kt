/*
 * Adds Kotlin-style iteration and null-returning lookups to org.json arrays and objects. The
 * iterator operator lets a JSONArray be used in for loops, and map and mapNotNull build read-only
 * lists on top of it. Each safeGet helper checks has(key) first, so a missing key gives null
 * instead of a JSONException.
 */
package dradarix.com.korealm_lib

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Elements are read lazily, with one get by index for each step of the iterator.
 */
public operator fun JSONArray.iterator(): Iterator<Any> = (0 until length()).asSequence().map { get(it) }.iterator()

public fun <R : Any> JSONArray.mapNotNull(transformer: (Any) -> R?): List<R> {
    val list = ArrayList<R>()
    for (item in this) {
        val dataItem = transformer(item)
        if (dataItem != null) {
            list.add(dataItem)
        }
    }
    return list.toList()
}

public fun <R : Any> JSONArray.map(transformer: (Any) -> R): List<R> {
    val list = ArrayList<R>()
    for (item in this) {
        val dataItem = transformer(item)
        list.add(dataItem)
    }
    return list.toList()
}

fun JSONObject.safeGet(key: String): Any? {
    return if (has(key)) {
        get(key)
    } else {
        null
    }
}

// Double values are truncated to Int
fun JSONObject.safeGetInt(key: String): Int? {
    // A Long value matches neither cast, so the result is null even though the key exists.
    return if (has(key)) {
        get(key).let { (it as? Int) ?: (it as? Double)?.toInt() }
    } else {
        null
    }
}

// Int and Double values are converted to Long
fun JSONObject.safeGetLong(key: String): Long? {
    // Casts are tried in the order Long, Int, Double, so 7.8 gives 7L, and any other type, such as
    // a String, gives null.
    return if (has(key)) {
        get(key).let { (it as? Long) ?: (it as? Int)?.toLong() ?: (it as? Double)?.toLong() }
    } else {
        null
    }
}

fun JSONObject.safeGetBoolean(key: String): Boolean? {
    return safeGetGeneric<Boolean>(key)
}

@Throws(JSONException::class)
fun JSONObject.safeGetString(key: String): String? {
    return safeGetGeneric<String>(key)
}

@Throws(JSONException::class)
fun JSONObject.safeGetDouble(key: String): Double? {
    return safeGetGeneric<Double>(key)
}

fun JSONObject.safeGetJSONArray(key: String): JSONArray? {
    return safeGetGeneric<JSONArray>(key)
}

fun JSONObject.safeGetJSONObject(key: String): JSONObject? {
    return safeGetGeneric<JSONObject>(key)
}

/**
 * The reified T makes the as? check real at runtime, so a key holding another type returns null
 * instead of throwing ClassCastException.
 */
private inline fun <reified T> JSONObject.safeGetGeneric(key: String): T? {
    return if (has(key)) {
        (get(key) as? T)
    } else {
        null
    }
}
