package dradarix.com.korealm_lib

import io.realm.RealmModel
import org.json.JSONArray
import org.json.JSONObject
import dradarix.com.korealm_lib.optBoolean as optBooleanOf
import dradarix.com.korealm_lib.optLong as optLongOf
import dradarix.com.korealm_lib.optString as optStringOf

// The other forms the mappers call the helpers of JsonUtilsKt and RealmUtilsKt by: plain calls
// taking the object first, typed reads, and the "OrNull" names. JSONObject's own optBoolean,
// optLong and optString would win over the helpers of the same names, hence the import aliases.

fun optObject(json: JSONObject, key: String): Any? = json.optObject(key)

fun optBoolean(json: JSONObject, key: String): Boolean? = json.optBooleanOf(key)

fun optJsonObject(json: JSONObject, key: String): JSONObject? = json.optJsonObject(key)

fun optInteger(json: JSONObject, key: String): Int? = json.optInteger(key)

fun optLong(json: JSONObject, key: String): Long? = json.optLongOf(key)

@JvmName("optObjectAs")
inline fun <reified T> JSONObject.optObject(key: String): T? = optObject(key) as? T

fun JSONObject.optValue(key: String): Any? = optObject(key)

fun JSONObject.optStringOrNull(key: String): String? = optStringOf(key)

fun JSONObject.optBooleanOrNull(key: String): Boolean? = optBooleanOf(key)

fun JSONObject.booleanOrNull(key: String): Boolean? = optBooleanOf(key)

fun JSONObject.optNullableBoolean(key: String): Boolean? = optBooleanOf(key)

fun JSONObject.optLongOrNull(key: String): Long? = optLongOf(key)

fun JSONObject.longOrNull(key: String): Long? = optLongOf(key)

fun RealmModel?.isValidRealmModel(): Boolean = isValidRealmModel(this)

fun optJsonArray(json: JSONObject, key: String): JSONArray? = json.optJsonArray(key)

fun <T : Any> mapJsonArrayNotNull(array: JSONArray, transformer: (JSONObject) -> T?): List<T> =
        array.mapJsonArrayNotNull { (it as? JSONObject)?.let(transformer) }

@JvmName("optObjectOf")
inline fun <reified T> optObject(json: JSONObject, key: String): T? = json.optObject(key) as? T

val RealmModel?.isValidRealmModel: Boolean
    @JvmName("validRealmModel") get() = isValidRealmModel(this)
