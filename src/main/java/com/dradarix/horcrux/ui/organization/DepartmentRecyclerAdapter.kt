/*
 * Shows one level of the organization tree in a RecyclerView, built from a single flat list that
 * mixes header objects, section-title strings, department rows, member rows and a placeholder
 * marker. Each item's class picks its view type and layout. refreshData rebuilds the list from a
 * map of sections, while the add, update and delete methods change it in place after re-reading
 * records from the Realm, refreshing the Realm once if a lookup misses. These in-place changes
 * keep section titles next to their rows, add or remove the empty placeholder, and rebind
 * neighbouring rows so dividers stay right. At the root, the list also keeps a not-assigned
 * members section and a self-in-department section, and SearchFilter feeds keyword results back
 * through refreshData.
 */
package com.dradarix.horcrux.ui.organization

import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.ItemDepartmentBinding
import com.dradarix.horcrux.databinding.ItemMemberBinding
import com.dradarix.horcrux.databinding.NavigationBinding as ItemNavigationBinding
import com.dradarix.horcrux.databinding.TitleBinding as ItemNoMemberBinding
import com.dradarix.horcrux.databinding.SubtitleBinding as ItemSectionTitleBinding
import com.dradarix.horcrux.databinding.ItemTeamInfoBinding
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.AppUtils
import io.realm.Realm
import timber.log.Timber
import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel as OrganizationViewModel
import unnamed.DepartmentMemberKeys
import unnamed.DepartmentMapper
import unnamed.DepartmentMemberStore
import unnamed.MemberSync

/**
 * currentDepartmentId decides between root and sub-department behaviour in most methods below;
 * isFromSearchMode and fromFragment are only passed on to navigation and department clicks.
 */
class DepartmentRecyclerAdapter(
    val activity: OrganizationActivity,
    val realm: Realm,
    private val currentUid: String,
    private val currentDepartmentId: String,
    private val isFromSearchMode: Boolean,
    private val fromFragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Backing list for all rows. Its indices are the adapter positions, so each change to it is
   * paired with a notify call at the same index. It holds Team, Department, String titles,
   * DepartmentMember, Member, DepartmentWithCountModel and the boxed TYPE_NO_MEMBER marker.
   */
  private val data = ArrayList<Any>()
  /**
   * Uses this adapter's realm and department id, and pushes its results back through refreshData.
   */
  val searchFilter = SearchFilter(this, realm, currentDepartmentId)

  /**
   * Replaces the whole list from a map whose keys become section titles and whose values become
   * the rows under them.
   */
  fun refreshData(
      sectionMap: HashMap<String, *>,
      hasSearchKeyword: Boolean
  ) {
    data.clear()
    // Sections follow the map's iteration order. A HashMap gives no fixed order, while the
    // LinkedHashMap from SearchFilter keeps departments before members.
    for ((key, value) in sectionMap) {
      // Only non-empty ArrayList values produce rows. An empty key adds its items without a title
      // row.
      if (value is ArrayList<*> && value.size > 0) {
        if (!TextUtils.isEmpty(key)) {
          data.add(key)
        }
        data.addAll(value as Collection<Any>)
      }
    }
    // Example: one item under an empty key gives size 1, so the placeholder follows it. An empty
    // result during a keyword search shows only the placeholder. Outside search mode, an empty
    // list makes the activity pop back instead.
    if (data.size == 1 || (data.size < 1 && hasSearchKeyword)) {
      data.add(TYPE_NO_MEMBER)
    } else if (!isFromSearchMode && data.size == 0) {
      activity.popToDepartment(currentDepartmentId)
    }
    // A full refresh is used because every position may have shifted.
    notifyDataSetChanged()
  }

  fun addDepartment(id: String) {
    // This local data shadows the list field, so the list is reached through this.data below.
    var data = DepartmentMapper.findById(realm, id)
    if (data == null) {
      // A miss is retried once after refreshing the Realm. If the record is still null, nothing
      // changes.
      realm.refresh()
      Timber.d("addDepartment find by id $id is null")
      data = DepartmentMapper.findById(realm, id)
    }
    data?.let {
      // Only direct children of the shown department get a row.
      if (data.parentID == currentDepartmentId) {
        // Example: [header, "Sub", d1, d2, "Members", m1] gives 3, so the new department lands at
        // 4. With no department title the result is -1, and a title is created first.
        var lastDepartmentIndex = getLastDepartmentIndex(this.data)
        if (lastDepartmentIndex == -1) {
          val emptyItemIndex = this.data.indexOfFirst { it == TYPE_NO_MEMBER }
          if (emptyItemIndex != -1) {
            this.data.removeAt(emptyItemIndex)
            notifyItemRemoved(emptyItemIndex)
          }
          // The title goes to index 1, so position 0 is taken to be the header row. The wording
          // depends on whether this is the root.
          if (DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)) {
            this.data.add(1, activity.resources.getString(R.string.org_section_title_organization))
          } else {
            this.data.add(1, activity.resources.getString(R.string.org_section_title_sub_department))
          }
          notifyItemInserted(1)
          lastDepartmentIndex = 1
        }
        this.data.add(
            lastDepartmentIndex + 1,
            DepartmentDataHelper.getDepartmentWithCount(realm, data)
        )
        // Rebinds the previous last department row, or the new title, so needHideDivider is worked
        // out again now that a department follows it.
        notifyItemChanged(lastDepartmentIndex)
        notifyItemInserted(lastDepartmentIndex + 1)
        // The self section sits after the department rows, so it may need to move or appear.
        updateSelfInDepartment()
      }
    }
  }

  fun updateDepartment(id: String) {
    var data = DepartmentMapper.findById(realm, id)
    if (data == null) {
      realm.refresh()
      Timber.d("updateDepartment find by id $id is null")
      data = DepartmentMapper.findById(realm, id)
    }
    data?.let {
      // The navigation path is rebuilt before the parent check, so it updates even when the
      // changed department is not a child of the shown one.
      updateNavigation()
      if (data.parentID == currentDepartmentId) {
        val index = this@DepartmentRecyclerAdapter.data.indexOfFirst {
          it is OrganizationViewModel.DepartmentWithCountModel && it.departmentId == data?.id
        }
        if (index != -1) {
          // The row is replaced in place with a freshly counted model.
          this@DepartmentRecyclerAdapter.data[index] = DepartmentDataHelper.getDepartmentWithCount(realm, data)
          notifyItemChanged(index)
        }
        updateSelfInDepartment()
      }
    }
  }

  /**
   * Outside the root this reads the lateinit navigationAdapter, which only bindNavigationView
   * assigns. The header row must therefore have been bound before any department update arrives.
   */
  private fun updateNavigation() {
    if (!DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)) {
      navigationAdapter.updateData(
          DepartmentDataHelper.getDepartmentPathList(realm, DepartmentMapper.findById(realm, currentDepartmentId))
      )
    }
  }

  fun deleteDepartmentById(departmentId: String) {
    // Deleting the shown department sends the activity back, and the list is still patched below.
    if (departmentId == currentDepartmentId) {
      activity.popToDepartment(currentDepartmentId)
    }
    val deleteItemIndex = data.indexOfFirst {
      it is OrganizationViewModel.DepartmentWithCountModel && it.departmentId == departmentId
    }
    if (deleteItemIndex != -1) {
      data.removeAt(deleteItemIndex)
      // The row before the removed one is rebound so its divider reflects its new neighbour.
      notifyItemChanged(deleteItemIndex - 1)
      notifyItemRemoved(deleteItemIndex)
      // Once the last department row is gone, whichever department section title is present is
      // dropped.
      if (!data.any { it is OrganizationViewModel.DepartmentWithCountModel }) {
        val index = data.indexOfFirst {
          it is String && (it == activity.resources.getString(R.string.org_section_title_organization)
              || it == activity.resources.getString(R.string.org_section_title_sub_department))
        }
        if (index != -1) {
          data.removeAt(index)
          notifyItemRemoved(index)
        }
      }
      // A single remaining row means no section is left to show, so the activity pops back.
      if (data.size == 1) {
        activity.popToDepartment(currentDepartmentId)
      }
    }
    updateSelfInDepartment()
  }

  fun addDepartmentMember(id: String) {
    var data = DepartmentMemberStore.findById(realm, id)
    if (data == null) {
      Timber.d("addDepartmentMember find by id $id is null")
      realm.refresh()
      data = DepartmentMemberStore.findById(realm, id)
    }
    data?.let {
      // The root does not list members by department. A new assignment instead removes that
      // member's not-assigned row and may change the self section.
      if (DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)) {
        deleteNotAssignedMember(data.uid)
        updateSelfInDepartment()
      } else if (data.departmentId == currentDepartmentId) {
        // The new member goes directly after the last member row.
        var lastMemberIndex = this.data.indexOfLast { it is DepartmentMember }
        if (lastMemberIndex == -1) {
          // delete empty item
          val index = this.data.indexOfFirst { it == TYPE_NO_MEMBER }
          if (index != -1) {
            this.data.removeAt(index)
            notifyItemRemoved(index)
          }
          // add title
          this.data.add(activity.resources.getString(R.string.org_section_title_members))
          // Example: [header, "Sub", d1, NO_MEMBER] loses the placeholder, gains "Members" at
          // index 3, and the member is inserted at 4.
          lastMemberIndex = this.data.size - 1
          notifyItemInserted(lastMemberIndex)
        }
        this.data.add(lastMemberIndex + 1, data)
        // Rebinds the row before the new member so its divider is recomputed.
        notifyItemChanged(lastMemberIndex)
        notifyItemInserted(lastMemberIndex + 1)
      }
    }
  }

  fun updateDepartmentMember(id: String) {
    var data = DepartmentMemberStore.findById(realm, id)
    if (data == null) {
      Timber.d("updateDepartmentMember find by id $id is null")
      realm.refresh()
      data = DepartmentMemberStore.findById(realm, id)
    }
    data?.let {
      updateSelfInDepartment()
      // The root has no department-member rows, so only sub-department lists are refreshed here.
      if (!DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)
          && data.departmentId == currentDepartmentId
      ) {
        val index = this.data.indexOfFirst {
          it is DepartmentMember && it.id == data?.id
        }
        if (index != -1) {
          // The row is refreshed with the department member itself once its member is found by
          // uid.
          MemberSync.findMember(realm, data.uid)?.let {
            this.data[index] = data
            notifyItemChanged(index)
          }
        }
      }
    }
  }

  fun deleteDepartmentMemberByUid(uid: String) {
    if (!DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)) {
      // entries that are no longer valid in realm are removed as well
      val deleteItemIndex = this.data.indexOfFirst {
        it is DepartmentMember && (!it.isValid || it.uid == uid)
      }
      if (deleteItemIndex != -1) {
        data.removeAt(deleteItemIndex)
        // Same divider rebind, title cleanup and pop-back as deleteDepartmentById, applied to the
        // members section.
        notifyItemChanged(deleteItemIndex - 1)
        notifyItemRemoved(deleteItemIndex)
        if (!data.any { it is DepartmentMember }) {
          val index = data.indexOfFirst {
            it is String && it == activity.resources.getString(R.string.org_section_title_members)
          }
          if (index != -1) {
            data.removeAt(index)
            notifyItemRemoved(index)
          }
        }
        if (data.size == 1) {
          activity.popToDepartment(currentDepartmentId)
        }
      }
    } else {
      // At the root, losing an assignment may leave the member unassigned, in which case the
      // member gains a not-assigned row.
      addNotAssignedMember(uid)
      updateSelfInDepartment()
    }
  }

  private fun addNotAssignedMember(uid: String) {
    if (MemberHelper.isMemberNotAssigned(realm, uid)) {
      val member = MemberSync.findMember(realm, uid) ?: return
      // The index is only used to test whether the section title exists.
      var sectionIndex = data.indexOfFirst {
        it is String && it == activity.resources.getString(R.string.org_section_title_not_assigned)
      }
      if (sectionIndex == -1) {
        // delete empty item
        val index = data.indexOfFirst { it == TYPE_NO_MEMBER }
        if (index != -1) {
          data.removeAt(index)
          notifyItemRemoved(index)
        }
        // add title
        data.add(activity.resources.getString(R.string.org_section_title_not_assigned))
        notifyItemInserted(data.lastIndex)
      }
      member.let {
        // The member is always appended at the end of the list. It lands inside the not-assigned
        // section only while that section is the last one.
        data.add(it)
        // Rebinds the row before the new member so its divider updates.
        notifyItemChanged(data.lastIndex - 1)
        notifyItemInserted(data.lastIndex)
      }
    }
  }

  private fun deleteNotAssignedMember(uid: String) {
    // Matches Member rows by their id against the given uid.
    val deleteIndex = data.indexOfFirst {
      it is Member && it.id == uid
    }
    if (deleteIndex != -1) {
      data.removeAt(deleteIndex)
      notifyItemRemoved(deleteIndex)
      if (!data.any { it is Member }) {
        val index = data.indexOfFirst {
          it is String && it == activity.resources.getString(R.string.org_section_title_not_assigned)
        }
        if (index != -1) {
          data.removeAt(index)
          notifyItemRemoved(index)
        }
      }
      // Same rule as the other deletes: a single remaining row pops the activity back.
      if (data.size == 1) {
        activity.popToDepartment(currentDepartmentId)
      }
    }
  }

  /**
   * Root only. The section is one title followed by one department row, taken from the first entry
   * of getSelfInDepartment.
   */
  private fun updateSelfInDepartment() {
    if (DepartmentDataHelper.isDepartmentRootId(currentDepartmentId)) {
      val selfInDepartmentList = DepartmentDataHelper.getSelfInDepartment(currentUid, realm)
      val sectionIndex = data.indexOfFirst {
        it is String && it == activity.resources.getString(R.string.org_section_title_self_in_department)
      }
      if (selfInDepartmentList.isEmpty()) {
        // delete
        if (sectionIndex != -1) {
          // delete department item
          if (data[sectionIndex + 1] is OrganizationViewModel.DepartmentWithCountModel) {
            data.removeAt(sectionIndex + 1)
            notifyItemRemoved(sectionIndex + 1)
          }
          // delete title
          data.removeAt(sectionIndex)
          notifyItemRemoved(sectionIndex)
        }
      } else {
        // change
        if (sectionIndex != -1) {
          if (data[sectionIndex + 1] is OrganizationViewModel.DepartmentWithCountModel) {
            data[sectionIndex + 1] = selfInDepartmentList.first()
            notifyItemChanged(sectionIndex + 1)
          }
        } else {
          // insert
          val lastDepartmentIndex = data.indexOfLast { it is OrganizationViewModel.DepartmentWithCountModel }
          if (lastDepartmentIndex != -1) {
            data.add(
                lastDepartmentIndex + 1,
                activity.resources.getString(R.string.org_section_title_self_in_department)
            )
            data.add(
                lastDepartmentIndex + 2,
                selfInDepartmentList.first()
            )
            notifyItemRangeInserted(lastDepartmentIndex + 1, 2)
          }
        }
      }
    }
  }

  /**
   * Returns -1 when no department section title exists. Otherwise it returns the first department
   * row that is not followed by another department row.
   */
  private fun getLastDepartmentIndex(data: ArrayList<Any>): Int {
    if (!data.any { it is String && (it == activity.resources.getString(R.string.org_section_title_organization)
            || it == activity.resources.getString(R.string.org_section_title_sub_department)) }) {
      return -1
    }
    for (i in data.indices) {
      // This also returns i when i is the last index, whatever that item's type is.
      if (i + 1 >= data.size ||
          (data[i] is OrganizationViewModel.DepartmentWithCountModel &&
              data[i + 1] !is OrganizationViewModel.DepartmentWithCountModel)
      ) {
        return i
      }
    }
    return -1
  }

  override fun getItemCount(): Int = data.size

  /**
   * The item's class decides its type. The placeholder is matched by equality with the boxed -1,
   * and any other value maps to TYPE_UNKNOWN.
   */
  override fun getItemViewType(position: Int): Int {
    return when {
      data[position] is Team -> TYPE_HEADER_TEAM_INFO
      data[position] is Department -> TYPE_HEADER_NAVIGATION
      data[position] is String -> TYPE_SECTION_TITLE
      data[position] is DepartmentMember -> TYPE_DEPARTMENT_MEMBER
      data[position] is Member -> TYPE_NOT_ASSIGNED_MEMBER
      data[position] is OrganizationViewModel.DepartmentWithCountModel -> TYPE_DEPARTMENT
      data[position] == TYPE_NO_MEMBER -> TYPE_NO_MEMBER
      else -> TYPE_UNKNOWN
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
    return when {
      viewType == TYPE_HEADER_TEAM_INFO -> ItemViewHolder(
          DataBindingUtil.inflate<ItemTeamInfoBinding>(
              LayoutInflater.from(activity),
              R.layout.item_team_info,
              parent,
              false
          ).root
      )
      viewType == TYPE_HEADER_NAVIGATION -> ItemViewHolder(
          DataBindingUtil.inflate<ItemNavigationBinding>(
              LayoutInflater.from(activity),
              R.layout.item_navigation,
              parent,
              false
          ).root
      )
      viewType == TYPE_SECTION_TITLE -> ItemViewHolder(
          DataBindingUtil.inflate<ItemSectionTitleBinding>(
              LayoutInflater.from(activity),
              R.layout.item_section_title,
              parent,
              false
          ).root
      )
      // Both member kinds share item_member and are told apart only when bound.
      viewType == TYPE_DEPARTMENT_MEMBER ||
          viewType == TYPE_NOT_ASSIGNED_MEMBER -> ItemViewHolder(
          DataBindingUtil.inflate<ItemMemberBinding>(
              LayoutInflater.from(activity),
              R.layout.item_member,
              parent,
              false
          ).root
      )
      viewType == TYPE_NO_MEMBER -> ItemViewHolder(
          DataBindingUtil.inflate<ItemNoMemberBinding>(
              LayoutInflater.from(activity),
              R.layout.item_no_member,
              parent,
              false
          ).root
      )
      viewType == TYPE_DEPARTMENT -> ItemViewHolder(
          DataBindingUtil.inflate<ItemDepartmentBinding>(
              LayoutInflater.from(activity),
              R.layout.item_department,
              parent,
              false
          ).root
      )
      else -> throw Exception("unknown item view type: $viewType")
    }
  }

  /**
   * The view type is derived again from the item, so the casts below match the classes tested in
   * getItemViewType.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    val itemTypeView = getItemViewType(position)
    when {
      itemTypeView == TYPE_HEADER_TEAM_INFO -> bindTeamInfoView(holder, data[position] as Team)
      itemTypeView == TYPE_HEADER_NAVIGATION ->
        bindNavigationView(holder, data[position] as Department)
      itemTypeView == TYPE_SECTION_TITLE ->
        bindSectionTitleView(holder, data[position] as String)
      itemTypeView == TYPE_DEPARTMENT_MEMBER ->
        bindDepartmentMemberView(holder, data[position] as DepartmentMember, position)
      itemTypeView == TYPE_NOT_ASSIGNED_MEMBER ->
        bindNotAssignedMemberView(holder, data[position] as Member, position)
      itemTypeView == TYPE_NO_MEMBER -> bindNoMemberView(holder)
      itemTypeView == TYPE_DEPARTMENT ->
        bindDepartmentView(holder, data[position] as OrganizationViewModel.DepartmentWithCountModel, position)
      else -> throw Exception("can not bind view type: $itemTypeView")
    }
  }

  private fun bindTeamInfoView(holder: RecyclerView.ViewHolder?, team: Team) {
    // The holder is nullable, so holder?.itemView may pass null to getBinding.
    DataBindingUtil.getBinding<ItemTeamInfoBinding>(holder?.itemView).apply {
      teamLogoUrl = team.logoURL
      teamName = team.name
    }
  }

  /**
   * Assigned on each navigation bind and read by updateNavigation.
   */
  private lateinit var navigationAdapter: NavigationRecyclerAdapter

  private fun bindNavigationView(
      holder: RecyclerView.ViewHolder?,
      currentDepartment: Department
  ) {
    DataBindingUtil.getBinding<ItemNavigationBinding>(holder?.itemView).apply {
      // Only a LinearLayoutManager is configured. Otherwise this header stays without an adapter.
      val layoutManager = mRecycler.layoutManager
      if (layoutManager is LinearLayoutManager) {
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Anchors the horizontal path list to its end.
        layoutManager.stackFromEnd = true
        // A new adapter is built on every bind of the header, and the field keeps the latest one.
        this@DepartmentRecyclerAdapter.navigationAdapter = NavigationRecyclerAdapter(
            activity,
            DepartmentDataHelper.getDepartmentPathList(realm, currentDepartment),
            isFromSearchMode,
            fromFragment
        )
        mRecycler.adapter = this@DepartmentRecyclerAdapter.navigationAdapter
      }
    }
  }

  private fun bindSectionTitleView(holder: RecyclerView.ViewHolder?, title: String) {
    DataBindingUtil.getBinding<ItemSectionTitleBinding>(holder?.itemView).setSubtitle(title)
  }

  private fun bindNoMemberView(holder: RecyclerView.ViewHolder?) {
    DataBindingUtil.getBinding<ItemNoMemberBinding>(holder?.itemView).apply {
      setTitle(activity.resources.getString(R.string.org_empty_list_tips))
    }
  }

  private fun bindDepartmentMemberView(holder: RecyclerView.ViewHolder?, departmentMember: DepartmentMember, position: Int) {
    // Content comes from the Member found by uid. If that Member is missing or no longer valid,
    // nothing is bound, and a recycled view keeps what it last showed.
    val memberData = MemberSync.findMember(realm, departmentMember.uid)
    if (memberData != null && memberData.isValid) {
      DataBindingUtil.getBinding<ItemMemberBinding>(holder?.itemView).apply {
        member = memberData
        needHideDivider = needHideDivider(position)
        onlineMarkRes = AppUtils.getPresenceIcon(memberData)
        // The role comes from this row's DepartmentMember record.
        departmentRole = departmentMember.role
        root.setOnClickListener {
          ActivityUtil.startMemberInfoActivity(activity, memberData.vchannelId)
        }
      }
    }
  }

  private fun bindNotAssignedMemberView(holder: RecyclerView.ViewHolder?, memberData: Member, position: Int) {
    DataBindingUtil.getBinding<ItemMemberBinding>(holder?.itemView).apply {
      member = memberData
      needHideDivider = needHideDivider(position)
      onlineMarkRes = AppUtils.getPresenceIcon(memberData)
      // The role comes from the first DepartmentMember whose uid equals this member's id. When
      // there is none, the role is an empty string.
      val member = realm.where(DepartmentMember::class.java)
          .equalTo(DepartmentMemberKeys.uid, memberData.id).findFirst()
      departmentRole = member?.role ?: ""
      root.setOnClickListener {
        ActivityUtil.startMemberInfoActivity(activity, memberData.vchannelId)
      }
    }
  }

  private fun bindDepartmentView(
      holder: RecyclerView.ViewHolder?,
      data: OrganizationViewModel.DepartmentWithCountModel,
      position: Int
  ) {
    DataBindingUtil.getBinding<ItemDepartmentBinding>(holder?.itemView).apply {
      departmentName = data.departmentName
      memberCount = data.memberCount.toString()
      needHideDivider = needHideDivider(position)
      root.setOnClickListener {
        // A click opens the child department in the same search mode and fragment.
        activity.navigateTo(fromFragment, data.departmentId, isFromSearchMode)
      }
    }
  }

  /**
   * Example: a department row followed by the "Members" title has a different next type, so its
   * divider is hidden. The last row always hides it.
   */
  private fun needHideDivider(position: Int): Boolean {
    return when {
      position == data.size - 1 -> true
      position < data.size - 1 && getItemViewType(position) != getItemViewType(position + 1) -> true
      else -> false
    }
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  class SearchFilter(
      val adapter: DepartmentRecyclerAdapter,
      val realm: Realm,
      private val currentDepartmentId: String
  ) : Filter() {

    /**
     * Returns null, so all the work happens in publishResults.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults? {
      return null
    }

    /**
     * Filter calls publishResults on the UI thread, so the Realm searches run there, with results
     * always null.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      if (TextUtils.isEmpty(constraint)) {
        // Clearing the keyword empties the list. Outside search mode, refreshData then pops the
        // activity back.
        adapter.refreshData(HashMap<String, Any>(), false)
      } else {
        adapter.refreshData(
            searchDepartmentAndMember(currentDepartmentId, constraint!!.toString(), realm),
            true
        )
      }
    }

    private fun searchDepartmentAndMember(
        departmentId: String,
        keyword: String,
        realm: Realm
    ): LinkedHashMap<String, Any> {
      // A LinkedHashMap keeps the department section ahead of the members section.
      return linkedMapOf<String, Any>().apply {
        this[adapter.activity.resources.getString(R.string.org_section_title_department)] =
            DepartmentDataHelper.searchSubDepartmentsWithCount(departmentId, keyword, realm)
        this[adapter.activity.resources.getString(R.string.org_section_title_members)] =
            DepartmentDataHelper.searchSubMembers(departmentId, keyword, realm)
      }
    }
  }

  companion object {
    private val TYPE_HEADER_TEAM_INFO = 0
    private val TYPE_HEADER_NAVIGATION = 1
    private val TYPE_SECTION_TITLE = 2
    private val TYPE_DEPARTMENT = 3
    private val TYPE_DEPARTMENT_MEMBER = 4
    private val TYPE_NOT_ASSIGNED_MEMBER = 5
    /**
     * This value doubles as a view type and as the placeholder item stored in data.
     */
    private val TYPE_NO_MEMBER = -1
    private val TYPE_UNKNOWN = -2
  }
}
