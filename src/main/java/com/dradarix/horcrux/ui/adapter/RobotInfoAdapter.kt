/*
 * Shows a robot's details as a RecyclerView list of title and value rows. getItemCount sets how
 * many rows exist: four by default, or six when the robot's type is "outgoing". onBindViewHolder
 * maps each position to one fixed row, and it looks up the creator and channel names through the
 * given Realm instance. A row whose value comes out null is collapsed rather than removed, so
 * every row keeps its fixed position.
 */
package com.dradarix.horcrux.ui.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.utility.getNonEmptyValue

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Locale

class RobotInfoAdapter(
        private val activity: Activity,
        private val realm: Realm,
        private val robot: Robot
) : RecyclerView.Adapter<RobotInfoAdapter.RobotInfoItemViewHolder>() {

    companion object {
        /**
         * Each constant is both an adapter position and a case in onBindViewHolder, so their
         * numeric order is the on-screen order of the rows.
         */
        private val CREATOR = 0
        private val CREATED = 1
        private val SEND_TO = 2
        private val DESCRIPTION = 3
        private val TRIGGER_WORD = 4
        private val OUTGOING_URL = 5

        /**
         * These counts cut the list at a position: 4 shows rows 0 to 3 (creator through
         * description), and 6 also shows the trigger word and outgoing URL rows.
         */
        private val NORMAL_INFO_ITEM_COUNT = 4
        private val OUTGOING_INFO_ITEM_COUNT = 6
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RobotInfoItemViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.view_robot_info_item, parent, false)
        return RobotInfoItemViewHolder(view)
    }

    /**
     * Every position gets a title from string resources and an info string that may be null. The
     * check after the when block applies the two together.
     */
    override fun onBindViewHolder(holder: RobotInfoItemViewHolder, position: Int) {
        val title: String?
        val info: String?

        when (position) {
            CREATOR -> {
                title = activity.getString(R.string.creator)
                // The creator name comes from the member whose id equals the robot's uid. If no
                // such member is found, info is null and the row is hidden.
                info = MemberHelper.getMemberById(realm, robot.uid)?.name
            }
            CREATED -> {
                title = activity.getString(R.string.created)

                // Formats the creation time as a four-digit year, then month, then day, separated
                // by slashes, using the device's default locale.
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                info = simpleDateFormat.format(robot.created)
            }
            SEND_TO -> {
                title = activity.getString(R.string.send_to)

                val chId = robot.vchannelId
                // The channel is shown with a leading '#'. A missing channel id and a channel not
                // found in Realm both leave info null.
                info = if (chId != null) {
                    val channel = VChannelHelper.fetch(realm, chId)
                    if (channel != null) "#${channel.name}" else null
                } else {
                    null
                }
            }
            DESCRIPTION -> {
                title = activity.getString(R.string.description)

                val descr = robot.description
                info = if (descr != null) descr.getNonEmptyValue() else null
            }
            TRIGGER_WORD -> {
                title = activity.getString(R.string.trigger_word)

                // The ?. chain means a robot without meta, or meta without a trigger word, ends
                // with null info and a collapsed row.
                info = robot.meta?.triggerWord?.getNonEmptyValue()
            }
            OUTGOING_URL -> {
                title = activity.getString(R.string.post_url)

                info = robot.meta?.outgoingUrl?.getNonEmptyValue()
            }
            else -> throw RuntimeException("can't handle position: $position")
        }

        if (title != null && info != null) {
            holder.itemTitle.text = title
            holder.itemInfo.text = info
        } else {
            // The title and value is either null or empty; hide the view
            holder.itemLayout.layoutParams = AbsListView.LayoutParams(0, 0)
        }
    }

    /**
     * TextUtils.equals accepts a null type, which counts as not outgoing and gives four rows.
     */
    override fun getItemCount() = if (TextUtils.equals(robot.type, "outgoing"))
        OUTGOING_INFO_ITEM_COUNT
    else
        NORMAL_INFO_ITEM_COUNT

    /**
     * Holds the title, value and container views, looked up once for each inflated
     * view_robot_info_item row.
     */
    class RobotInfoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTitle: TextView = itemView.findViewById<TextView>(R.id.item_title)
        var itemInfo: TextView = itemView.findViewById<TextView>(R.id.item_info)
        var itemLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.item_layout)
    }
}
