/*
 * Extension form of MsgMeetingJsonHelper.updateMsgMeeting that supplies the receiver as the
 * meeting to update.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.MsgMeeting
import io.realm.Realm
import org.json.JSONObject

fun MsgMeeting.updateMsgMeeting(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
    return MsgMeetingJsonHelper.updateMsgMeeting(realm, this, json, needSaveToRealm, forceUpdate)
}
