/*
 * Extension helpers for org.json that walk a JSONArray lazily and read JSONObject values as
 * nullable typed results. Elements come from the array by index, and the map helpers collect them
 * into read-only lists.
 */
package dradarix.com.korealm_lib

import org.json.JSONArray
import org.json.JSONObject

/**
 * Elements are fetched by index only as the iterator advances; the length is read once, when the
 * range is built.
 */
fun JSONArray.jsonArrayIterator(): Iterator<Any> =
    (0 until length()).asSequence()
        .map { get(it) }
        .iterator()

fun <T> JSONArray.mapJsonArray(transformer: (Any) -> T): List<T> {
    val list = mutableListOf<T>()
    jsonArrayIterator().forEach { list.add(transformer(it)) }
    return list.toList()
}

/**
 * Elements the transformer maps to null are dropped, so the result can be shorter than the array.
 */
fun <T : Any> JSONArray.mapJsonArrayNotNull(transformer: (Any?) -> T?): List<T> {
    val list = mutableListOf<T>()
    jsonArrayIterator().forEach {
        val t = transformer(it)
        if (t != null) {
            list.add(t)
        }
    }
    return list.toList()
}

// The opt* helpers return null when the key is missing or the value has another type
fun JSONObject.optInteger(key: String): Int? {
    if (!has(key)) {
        return null
    }
    val value = get(key)
    // A Double is truncated, so 3.9 gives 3; a Long value gives null.
    return (value as? Int) ?: (value as? Double)?.toInt()
}

fun JSONObject.optLong(key: String): Long? {
    if (!has(key)) {
        return null
    }
    val value = get(key)
    // Int is widened and Double truncated, so 7.8 gives 7.
    return (value as? Long) ?: (value as? Int)?.toLong() ?: (value as? Double)?.toLong()
}

fun JSONObject.optBoolean(key: String): Boolean? {
    if (!has(key)) {
        return null
    }
    // Strict type check: the string "true" gives null.
    return (get(key) as? Boolean)
}

fun JSONObject.optString(key: String): String? {
    if (!has(key)) {
        return null
    }
    // Numbers are not turned into text here; a number value gives null.
    return get(key) as? String
}

fun JSONObject.optJsonArray(key: String): JSONArray? {
    if (!has(key)) {
        return null
    }
    return get(key) as? JSONArray
}

fun JSONObject.optJsonObject(key: String): JSONObject? {
    if (!has(key)) {
        return null
    }
    return get(key) as? JSONObject
}

fun JSONObject.optObject(key: String): Any? {
    // Returns whatever is stored, so a JSON null comes back as JSONObject.NULL, not as null.
    return if (has(key)) (get(key)) else null
}
