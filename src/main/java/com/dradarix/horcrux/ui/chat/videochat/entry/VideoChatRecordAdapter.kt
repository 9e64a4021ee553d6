/*
 * Lists ended meetings in a RecyclerView. setMeetings turns the ended_meetings list from a
 * response map into MeetingRecordModel objects, sorts them newest first and hands them to the base
 * adapter, whose convert calls bindMeetingRecord for each row. Each row looks up the owner and
 * members in Realm to fill avatars, title, department, type icon, creation date and minutes used.
 * Two views take turns as the adapter's empty view: the loading view at first and after
 * clearMeetings, and the empty-record view when a fetched list is empty or showEmptyView is
 * called.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.chat.message.MeetingMemberAvatarsAdapter
import com.dradarix.horcrux.ui.contacts.organization.DepartmentHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class VideoChatRecordAdapter(private val activity: Activity, private val realm: Realm) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_meeting_info) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    @SuppressLint("InflateParams")
    private val emptyView = LayoutInflater.from(activity).inflate(R.layout.view_videochat_record_empty, null)
    @SuppressLint("InflateParams")
    private val loadingView = LayoutInflater.from(activity).inflate(R.layout.view_videochat_loading, null)

    init {
        // An unfilled list reads as loading rather than as having no records.
        this.setEmptyView(loadingView)
    }

    /**
     * The cast fails for any item that is not a MeetingRecordModel.
     */
    public override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindMeetingRecord(helper, item as MeetingRecordModel?)
    }

    fun setMeetings(data: Map<String, Any?>) {
        // The raw maps are turned back into JSON text so Gson can map snake_case keys and dates
        // onto the model through its annotations.
        val array = JSONArray(data["ended_meetings"] as List<Map<String, Any>>)
        val type = object : TypeToken<List<MeetingRecordModel>>() {}.type
        val list: List<MeetingRecordModel> = Gson().fromJson(array.toString(), type)
        // A non-empty result keeps the loading view, which only shows if the data later becomes
        // empty.
        setEmptyView(if(list.isEmpty()) emptyView else loadingView)
        val meetings = list.sortedWith(CreatedAtDescComparator())
        setNewData(meetings)
    }

    private class CreatedAtDescComparator : Comparator<MeetingRecordModel> {
        override fun compare(r1: MeetingRecordModel, r2: MeetingRecordModel): Int {
            // Arguments are swapped for descending order: a meeting created at 10:00 comes before
            // one created at 09:00.
            return r2.createdAt.compareTo(r1.createdAt)
        }
    }

    protected fun bindMeetingRecord(holder: BaseViewHolder?, item: MeetingRecordModel?) {
        if (holder == null || item == null) return

        // When the owner is missing from Realm, none of the row's views are set.
        val owner = MemberHelper.getMemberById(realm, item.ownerId) ?: return

        val avatar = holder.getView<ImageView>(R.id.item_avatar)

        DelegatingImageLoader.loadAvatar(avatar, owner.avatarUrl)

        // Any type other than "video" is shown as voice.
        val type = if (item.type == "video") R.string.text_chat_type_video else R.string.text_chat_type_voice
        holder.setText(R.id.item_username, String.format(
                activity.getString(R.string.text_video_chat_record_title_format,
                owner.displayName, activity.getString(type))))

        val departments = DepartmentHelper.getUserDepartmentModels(owner.id, realm)
        if (departments.isNotEmpty()) {
            // The flag means visible: true shows the first department's name, false hides the
            // field.
            holder.setGone(R.id.item_department_name, true)
            holder.setText(R.id.item_department_name, departments.first().departmentName)
        } else {
            holder.setGone(R.id.item_department_name, false)
        }

        val typeIcon = if (item.type == "video") R.drawable.ic_message_meeting_video else R.drawable.ic_message_meeting_photo
        holder.setImageDrawable(R.id.icon_meeting_type, ContextCompat.getDrawable(activity!!, typeIcon))

        val membersRecycler = holder.getView<RecyclerView>(R.id.item_members_recycler)
        // A new nested adapter is built on every bind; mapNotNull drops members missing from Realm
        // and those whose avatarUrl is null.
        val meetingMemberAvatarsAdapter = MeetingMemberAvatarsAdapter(activity)
        meetingMemberAvatarsAdapter.bindToRecyclerView(membersRecycler)
        meetingMemberAvatarsAdapter.setNewData(item.members.mapNotNull {
            val member = MemberHelper.getMemberById(realm, it.userId)
            member?.avatarUrl
        })

        holder.setText(R.id.item_created_date, dateFormat.format(item.createdAt))
        // Integer division by 60 gives whole minutes: 150 seconds show as 2.
        holder.setText(R.id.item_meeting_usage, String.format(
                activity.getString(R.string.text_video_chat_usage_format), item.duration / 60))
    }

    fun clearMeetings() {
        // The loading view is restored before emptying, so the cleared list does not show the
        // empty-record message.
        setEmptyView(loadingView)
        setNewData(emptyList())
        notifyDataSetChanged()
    }

    fun showEmptyView() {
        setEmptyView(emptyView)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each recycler this adapter attaches to gets a LinearLayoutManager, which defaults to
        // vertical.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
}
