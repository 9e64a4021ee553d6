/*
 * Stores a team member as a Realm object. Gson fills it from the JSON keys in its @SerializedName
 * tags. It also serves as a direct channel (IVChannel) and as a message Sender. Which of username
 * or remark/full name is shown depends on the current TeamContext setting, read each time a name
 * getter runs. The conn setter turns a text connection state into the connState bit mask, which
 * isOnline and isWebOnline then test. Role and type checks compare fixed strings.
 */
package com.dradarix.horcrux.data.personal.model

import android.content.Context
import android.text.TextUtils
import util.log.Logger
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class Member : RealmObject(), IVChannel, Sender {

    /**
     * Realm keys stored members by this id.
     */
    @PrimaryKey
    @SerializedName("id")
    override lateinit var id: String

    @SerializedName("vchannel_id")
    override lateinit var vchannelId: String

    @SerializedName("inactive")
    override var isInactive: Boolean = false

    /**
     * Mirrors unreadCount, and writes are ignored, so a mention count is never stored separately.
     */
    override var mentionCount: Int
        get() = unreadCount
        set(v) {
            }

    @SerializedName("read_ts")
    override var readTs: Long = 0

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("hide_ts")
    override var hideTs: Long = 0

    @SerializedName("avatar_url")
    lateinit var avatarUrl: String

    @SerializedName("oldest_unread_message_key")
    override var oldestMessageKey: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("email_verified")
    var emailVerified: Boolean = false

    @SerializedName("presence")
    var presence: String? = null

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("full_name")
    override var fullName: String? = null

    @SerializedName("bio")
    var bio: String? = null

    @SerializedName("owner_id")
    var ownerId: String? = null

    @SerializedName("remark")
    var remark: String? = null

    @SerializedName("met_before")
    var metBefore: Boolean = false

    @SerializedName("mobile_verified")
    var mobileVerified: Boolean = false

    @SerializedName("hidden")
    var hidden: Boolean? = null

    /**
     * The secondary candidate is remark if it is non-null (even when empty), else a non-empty
     * fullName, else name. A team priorName of "username" swaps the flag: with that setting
     * priorName returns name, and with any other setting it returns the secondary candidate. With
     * no current team it logs an error and returns name, or "" if name is null.
     */
    private fun getName(prioriName: Boolean, remark: String?, name: String?, fullName: String?): String {
        val priorName = name ?: ""
        val secondaryName = if (remark != null) {
            remark
        } else if (!fullName.isNullOrEmpty()) {
            fullName!!
        } else {
            priorName
        }
        TeamContext.current()?.let {
            val showPrior: Boolean = if (TextUtils.equals(it.priorName, "username")) {
                !prioriName
            } else {
                prioriName
            }
            return if (showPrior) secondaryName else priorName
        }

        Logger.error("should have current context")
        return priorName
    }

    /**
     * priorName and secondaryName always pick opposite candidates for the same team setting.
     */
    val priorName: String
        get() = getName(true, remark, name, fullName)

    val secondaryName: String
        get() = getName(false, remark, name, fullName)

    override val avatar: String
        get() = avatarUrl

    @SerializedName("unread_count")
    override var unreadCount: Int = 0

    fun isOwner(): Boolean {
        return TextUtils.equals(this.role, "owner")
    }

    fun isAdmin(): Boolean {
        return TextUtils.equals(this.role, "admin")
    }

    fun isAdminOrOwner(): Boolean {
        return (isOwner() || isAdmin())
    }

    fun isVisitor(): Boolean {
        return TextUtils.equals(this.role, "visitor")
    }

    override val displayName: String
        get() {
            return priorName
        }

    @SerializedName("conn")
    var conn: String? = null
        set(value) {
            field = value
            // "connected" sets the WEB bit only when no bit is set yet, keeping any bits already
            // there. "disconnected" clears every bit. Any other value, null included, is only
            // logged, and connState is left unchanged.
            when (value) {
                "connected" -> {
                    // set web connected by default
                    if (connState == 0)
                        connState = ConnectionStateMask.WEB
                }
                "disconnected" -> {
                    connState = 0
                }
                else -> {
                    Logger.debug("can't parse conn value: $value")
                }
            }
        }

    @SerializedName("conn_state")
    var connState: Int = 0

    val isOnline: Boolean
        get() {
            // Needs both a nonzero connState and presence "online". A connected member whose
            // presence is "offline" still counts as not online.
            return connState > 0 && TextUtils.equals(presence, "online")
        }

    fun isWebOnline(): Boolean {
        // Tests only the WEB bit. For example, connState 0x5 (WEB or ANDROID) gives true, and 0x4
        // gives false.
        return (connState and ConnectionStateMask.WEB) > 0
    }

    fun isAssistant(): Boolean {
        return type == "assistant" || type == "hubot"
    }

    fun isNormalMember(): Boolean {
        // Case-insensitive, so "Normal" matches. A null type gives false.
        return type.equals("normal", true)
    }

    // The same checks as properties, the form most callers use.
    val isOwner: Boolean @JvmName("owner") get() = isOwner()
    val isAdmin: Boolean @JvmName("admin") get() = isAdmin()
    val isAdminOrOwner: Boolean @JvmName("adminOrOwner") get() = isAdminOrOwner()
    val isVisitor: Boolean @JvmName("visitor") get() = isVisitor()
    val isNormalMember: Boolean @JvmName("normalMember") get() = isNormalMember()

    @SerializedName("pinyins")
    var pinyins: String? = null

    @SerializedName("position")
    var position: String? = null

    @SerializedName("skype")
    var skype: String? = null

    @SerializedName("mobile")
    var mobile: String? = null

    @SerializedName("index_symbol")
    var indexSymbol: String? = null

    @SerializedName("star_id")
    override var starId: String? = null

    override var draftText: String? = null

    override var preference: ChannelPreference? = null

    var dnd: DND? = null

    @SerializedName("desktop_away")
    var desktopAway: DesktopAway? = null

    override var isDirty: Boolean = false

    /**
     * Single-bit flags for connState, one per client kind, combined with or.
     */
    companion object ConnectionStateMask {

        val WEB = 0x1
        val IOS = 0x2
        val ANDROID = 0x4
    }

    /**
     * Whole days are floored from the milliseconds since created. Under 31 days shows days, 31 to
     * 365 shows days/31 months, and above that days/365 years. For example, 100 days gives 3
     * months, 365 days falls in the months range and gives 11 months, and 400 days gives 1 year.
     */
    fun getMemberJoinedTimeStr(context: Context): String {
        val defaultStr = context.getString(R.string.none)
        created?.let {
            val joinedTime = it.time
            val now = System.currentTimeMillis()
            // A created time in the future, for example from clock skew, shows the "none" string
            // instead of a negative count.
            if (joinedTime > now)
                return defaultStr
            val days = (now - joinedTime) / (1000 * 60 * 60 * 24)
            val day = 31L
            val month= 365L
            return when {
                days < day -> context.getString(R.string.joined_days, days)
                days in day..month -> context.getString(R.string.joined_months, days / day)
                days >= month -> context.getString(R.string.joined_years, days / month)
                else -> context.getString(R.string.none)
            }
        }
        return defaultStr
    }
}
