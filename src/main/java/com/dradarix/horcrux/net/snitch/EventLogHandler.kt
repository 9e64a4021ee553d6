/*
 * Applies a list of change events from a SnitchResponseModel to a local Realm database. handle
 * reads each event's action and type strings into the private Action and Type enums. An event
 * whose action or type matches no constant is logged and skipped. Otherwise the event goes to a
 * per-type method, which switches on the action and hands the event's data map to EventHelper, or
 * to MsgHelper and MemberHelper. Events run in list order and each is independent, so one bad
 * event never stops the rest of the batch.
 */
package com.dradarix.horcrux.net.snitch

import dradarix.com.korealm_lib.date.DateParser

import util.log.Logger

import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.EventHelper
import com.dradarix.horcrux.utility.EnumUtils

import io.realm.Realm

import java.util.Locale

/**
 * The constructor values are the only state kept between events. uid is passed only by the
 * channel-member and session-channel-member handlers, and domain only by the user-preference
 * handler.
 */
class EventLogHandler(
        private val domain: String,
        private val uid: String
) {
  /**
   * Returns nothing and doesn't open a transaction of its own. The realm goes unchanged to each
   * handler, and only handleRemark below checks the transaction state itself.
   */
  fun handle(realm: Realm, events: List<SnitchResponseModel.Event>) {
    for (event in events) {
      val data = event.data
      // Locale.ROOT keeps uppercasing the same on every device locale, so "update_presence"
      // becomes UPDATE_PRESENCE, and the result must equal an Action constant name exactly. The
      // null check below covers a string that matches no constant.
      val action = EnumUtils.valueOf(Action::class.java, event.action.toUpperCase(Locale.ROOT))
      if (action == null) {
        // continue drops only this event; the remaining events in the list are still processed.
        Logger.error("can't find action: %s", event.toString())
        continue
      }

      val type = EnumUtils.valueOf(Type::class.java, event.type.toUpperCase(Locale.ROOT))
      if (type == null) {
        Logger.error("can't find type: %s", event.toString())
        continue
      }

      Logger.verbose("try handle ${type}-${action}")

      // Every Type constant except ACCOUNT and ANN has a branch here. Those two, and any new
      // constant added without a branch, reach the else branch and are only logged at info level.
      when (type) {
        EventLogHandler.Type.USER -> {
          handleUser(realm, data, action)
        }
        EventLogHandler.Type.CHANNEL -> {
          handleChannel(realm, data, action)
        }
        EventLogHandler.Type.MESSAGE -> {
          handleMessage(realm, data, action)
        }
        EventLogHandler.Type.SESSION_CHANNEL -> {
          handleSessionChannel(realm, data, action)
        }
        EventLogHandler.Type.CHANNEL_MEMBER -> {
          handleChannelMember(realm, data, action)
        }
        EventLogHandler.Type.SESSION_CHANNEL_MEMBER -> {
          handleSessionChannelMember(realm, data, action)
        }
        EventLogHandler.Type.ROBOT -> {
          handleRobot(realm, data, action)
        }
        EventLogHandler.Type.FILE -> {
          handleFile(realm, data, action)
        }
        EventLogHandler.Type.EMOJI -> {
          handleEmoji(realm, data, action)
        }
        EventLogHandler.Type.USER_PREFERENCE -> {
          handleUserPreference(realm, data, action)
        }
        EventLogHandler.Type.STAR -> {
          handleStar(realm, data, action)
        }
        EventLogHandler.Type.STICKER -> {
          handleSticker(realm, data, action)
        }
        EventLogHandler.Type.USER_DND -> {
          handleUserDND(realm, data, action)
        }
        // The TEAM type is handled by handleUserTeam, so the method names don't match the constant
        // names one for one.
        EventLogHandler.Type.TEAM -> {
          handleUserTeam(realm, data, action)
        }
        EventLogHandler.Type.CHANNEL_PREFERENCE -> {
          handleChannelPreference(realm, data, action)
        }
        EventLogHandler.Type.SESSION_CHANNEL_PREFERENCE -> {
          handleSessionChannelPreference(realm, data, action)
        }
        EventLogHandler.Type.DEPARTMENT -> {
          handleDepartment(realm, data, action)
        }
        EventLogHandler.Type.DEPARTMENT_MEMBER -> {
          handleDepartmentMember(realm, data, action)
        }
        EventLogHandler.Type.REACTION -> {
          handleReaction(realm, data, action)
        }
        EventLogHandler.Type.MESSAGE_PIN -> {
          handleMessagePin(realm, data, action)
        }
        EventLogHandler.Type.CHANNEL_ANNOUNCEMENT -> {
          handleAnnouncement(realm, data, action)
        }
        EventLogHandler.Type.USER_REMARK -> {
          handleRemark(realm, data, action)
        }
        EventLogHandler.Type.USER_HIDE_TS -> {
          handleHideTs(realm, data, action)
        }
        EventLogHandler.Type.PERMISSIONS -> {
          handlePermissions(realm, data, action)
        }
        EventLogHandler.Type.MESSAGE_RECEIPTS -> {
          handleMessageReceipts(realm, data, action)
        }
        EventLogHandler.Type.TEAM_SSO -> {
          handleTeamSso(realm, data, action)
        }
        else -> Logger.info("didn't handle event: %s", event.toString())
      }
    }
  }

  /**
   * Only UPDATE is applied, always with the flag true. Any other action is dropped without a log
   * line, unlike most handlers in this class.
   */
  private fun handleTeamSso(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> EventHelper.handleUpdateTeamSso(realm, data, true)
      else -> {}
    }
  }

  /**
   * Each step stops silently when something is missing: a message_key that is not a String,
   * receipts that are not a List, or no stored message for the key. The cast to List<Map> is
   * unchecked, so the element types are not verified here.
   */
  private fun handleMessageReceipts(realm: Realm, data: Map<String, Any>, action: Action) {
    if (action == Action.UPDATE) {
      val messageKey = data["message_key"] as? String ?: return
      val receipts = data["receipts"] as? List<Map<String, Any?>> ?: return
      val msg = MsgHelper.getMsgByKey(realm, messageKey) ?: return
      // The receipts list goes to the helper together with the message object already loaded from
      // this realm, not with the key.
      EventHelper.handleSingleMsgReceipts(realm, msg, receipts)
    }
  }

  /**
   * UPDATE is the only action acted on; others are ignored silently.
   */
  private fun handlePermissions(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> EventHelper.handleUpdatePermission(realm, data)
      else -> {}
    }
  }

  /**
   * Only UPDATE reaches the helper; any other action does nothing and logs nothing.
   */
  private fun handleHideTs(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> EventHelper.updateIVChannelHideTs(realm, data)
      else -> {}
    }
  }

  /**
   * Acts only on SET. target_uid must be a String, and if no member has that id nothing changes. A
   * missing or non-String remark gives a null remark, and that null is written to the member.
   */
  private fun handleRemark(realm: Realm, data: Map<String, Any>, action: Action) {
    if (action == Action.SET) {
      val toUid = data["target_uid"] as? String ?: return
      val remark = data["remark"] as? String
      val ts = data["updated_at"] as? String

      MemberHelper.getMemberById(realm, toUid)?.let { member ->
        // update in place when a transaction is already open, otherwise open one
        if (realm.isInTransaction) {
          member.remark = remark
          member.updated = DateParser.parse(ts)
        } else {
          // Realm rejects writes to managed objects outside a transaction, and it does not allow a
          // second transaction to begin inside an open one. Both branches therefore do the same
          // two writes and differ only in who owns the transaction.
          realm.executeTransaction {
            member.remark = remark
            member.updated = DateParser.parse(ts)
          }
        }
      }
    }
  }

  private fun handleAnnouncement(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      // READ goes to the same update helper as CREATE and UPDATE, so a read event is stored as an
      // announcement update.
      Action.CREATE, Action.UPDATE, Action.READ -> {
        EventHelper.handleUpdateAnnouncement(realm, data)
      }
      Action.DELETE -> {
        EventHelper.handleDeleteAnnouncement(realm, data)
      }
      else -> Logger.warn("did't handle action $action, data:$data")
    }
  }

  private fun handleMessagePin(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      // Pinning only supports CREATE and DELETE, so an UPDATE action falls through to the warning.
      Action.CREATE -> EventHelper.handlePinMessage(realm, data)
      Action.DELETE -> EventHelper.handleUnPinMessage(realm, data)
      else -> {
        Logger.warn("didn't handle action $action, data: $data")
      }
    }
  }

  private fun handleReaction(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      // Reactions are the only type here with separate create, update and delete helpers that each
      // receive the whole data map.
      Action.CREATE -> EventHelper.handleAddReaction(realm, data)
      Action.UPDATE -> EventHelper.handleUpdateReaction(realm, data)
      Action.DELETE -> EventHelper.handleDeleteReaction(realm, data)
      else -> {
        Logger.warn("didn't handle action %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleDepartment(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE -> EventHelper.handleCreateDepartment(realm, data)
      Action.UPDATE -> EventHelper.handleUpdateDepartment(realm, data)
      Action.DELETE -> EventHelper.handleDeleteDepartment(realm, data)
      else -> Logger.warn("didn't handle action %s, data: %s", action, data.toString())
    }
  }

  private fun handleDepartmentMember(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE -> EventHelper.handleCreateDepartmentMember(realm, data)
      Action.UPDATE -> EventHelper.handleUpdateDepartmentMember(realm, data)
      Action.DELETE -> EventHelper.handleDeleteDepartmentMember(realm, data)
      else -> Logger.warn("didn't handle action %s, data: %s", action, data.toString())
    }
  }

  private fun handleChannelPreference(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> EventHelper.handleUpdateChannelPreference(realm, data)
      Action.DELETE -> EventHelper.handleDeleteChannelPreference(realm, data)
      else -> Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
    }
  }

  private fun handleSessionChannelPreference(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> EventHelper.handleUpdateSessionChannelPreference(realm, data)
      Action.DELETE -> EventHelper.handleDeleteSessionChannelPreference(realm, data)
      else -> Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
    }
  }

  private fun handleUserTeam(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      // The realm parameter is not used: the team helper gets only the data map.
      Action.UPDATE -> EventHelper.handleUpdateTeam(data)
      else -> Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
    }
  }

  private fun handleUser(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE, Action.UPDATE -> {
        EventHelper.handleCreateOrUpdateUser(realm, data)
      }
      Action.VISIBLE, Action.INVISIBLE -> {
        // The id is passed even when it is missing or not a String, in which case the helper gets
        // null. The boolean is true for VISIBLE and false for INVISIBLE.
        EventHelper.handleMemberVisibility(realm,
                data["id"] as? String,
                action == Action.VISIBLE);
      }
      Action.UPDATE_PRESENCE -> {
        // Both id and presence are optional casts, so either may reach the helper as null.
        EventHelper.handleUpdatePresence(realm, data["id"] as? String, data["presence"] as? String)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleMessage(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.DELETE -> {
        // Messages are deleted by their "key" field, while the robot, sticker, emoji and channel
        // deletions below look up "id".
        EventHelper.handleDeleteMsg(realm, data["key"] as? String)
      }
      Action.UPDATE -> {
        EventHelper.handleUpdateMsg(realm, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleChannel(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      // VISIBLE is treated the same as creation, so a channel that becomes visible is created or
      // updated from the data map.
      Action.CREATE, Action.VISIBLE, Action.UPDATE -> {
        EventHelper.handleChannelUpdateOrCreate(realm, data)
      }
      Action.ARCHIVE -> {
        EventHelper.handleArchiveChannel(realm, data)
      }
      Action.UNARCHIVE -> {
        EventHelper.handleUnarchiveChannel(realm, data)
      }
      // INVISIBLE removes the channel locally through the same helper as DELETE, using only its
      // id.
      Action.INVISIBLE, Action.DELETE -> {
        EventHelper.handleDeleteChannel(realm, data["id"] as? String)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleChannelMember(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE, Action.DELETE -> {
        // Passes this handler's own uid along with the event's uid and vchannel_id. The final flag
        // is true for DELETE and false for CREATE; either id may be null.
        EventHelper.handleRemoveOrAddChannelMember(realm, uid, data["uid"] as? String, data["vchannel_id"] as? String, action == Action.DELETE)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleSessionChannel(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE, Action.VISIBLE, Action.UPDATE -> {
        EventHelper.handleCreateOrUpdateSessionChannel(realm, data)
      }
      // Unlike channels, archiving a session channel has no separate helper: it is removed exactly
      // as when it becomes invisible.
      Action.ARCHIVE, Action.INVISIBLE -> {
        EventHelper.handleDeleteSessionChannel(realm, data)
      }
      Action.MIGRATE -> {
        // MIGRATE is accepted only for session channels; the data map goes whole to the migration
        // helper.
        EventHelper.handleMigrateSessionChannelToChannel(realm, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleSessionChannelMember(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE, Action.DELETE -> {
        // Same argument order as the channel-member call, with the flag true only for DELETE.
        EventHelper.handleRemoveOrAddSessionChannelMember(realm, uid, data["uid"] as? String, data["vchannel_id"] as? String, action == Action.DELETE)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleRobot(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE, Action.UPDATE -> {
        EventHelper.handleCreateOrUpdateRobot(realm, data)
      }
      Action.DELETE -> {
        EventHelper.handleDeleteRobot(realm, data["id"] as? String)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleUserPreference(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> {
        // Uses the constructor's domain instead of the realm, which is passed in but not used
        // here.
        EventHelper.handleUpdateUserPreference(domain, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleStar(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE -> {
        // Only CREATE goes to the update-or-create helper; an UPDATE star event is logged and
        // skipped.
        EventHelper.handleUpdateOrCreateStar(realm, data)
      }
      Action.DELETE -> {
        EventHelper.handleDeleteStar(realm, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleSticker(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE -> {
        EventHelper.handleAddSticker(realm, data)
      }
      Action.DELETE -> {
        // The sticker is deleted by its id alone; a missing id arrives at the helper as null.
        EventHelper.handleDeleteSticker(realm, data["id"] as? String)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleUserDND(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.UPDATE -> {
        EventHelper.handleUpdateDnd(realm, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleFile(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.DELETE -> {
        // DELETE is the only file action handled, and it receives the whole data map.
        EventHelper.handleDeleteFile(realm, data)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  private fun handleEmoji(realm: Realm, data: Map<String, Any>, action: Action) {
    when (action) {
      Action.CREATE -> {
        EventHelper.handleAddEmoji(realm, data)
      }
      Action.DELETE -> {
        EventHelper.handleDeleteEmoji(realm, data["id"] as? String)
      }
      else -> {
        Logger.warn("didn't handle action: %s, data: %s", action, data.toString())
      }
    }
  }

  /**
   * The constant names are what uppercased action strings must equal. A new constant does nothing
   * until the relevant handler's when gives it a branch; until then it reaches that handler's
   * else.
   */
  private enum class Action {
    CREATE, UPDATE, DELETE, INVISIBLE, VISIBLE, ARCHIVE, UNARCHIVE, UPDATE_PRESENCE, READ, MIGRATE, SET
  }

  /**
   * Type is parsed the same way as Action. ACCOUNT and ANN parse successfully but have no branch
   * in handle, so their events are only logged.
   */
  private enum class Type {
    TEAM, ACCOUNT, USER, ROBOT, ANN, FILE, EMOJI, CHANNEL, CHANNEL_MEMBER, SESSION_CHANNEL, SESSION_CHANNEL_MEMBER,
    USER_DND, USER_PREFERENCE, CHANNEL_PREFERENCE, SESSION_CHANNEL_PREFERENCE, REACTION, STAR, STICKER, MESSAGE,
    DEPARTMENT, DEPARTMENT_MEMBER, MESSAGE_PIN, CHANNEL_ANNOUNCEMENT, USER_REMARK, USER_HIDE_TS, PERMISSIONS, MESSAGE_RECEIPTS, TEAM_SSO
  }
}
