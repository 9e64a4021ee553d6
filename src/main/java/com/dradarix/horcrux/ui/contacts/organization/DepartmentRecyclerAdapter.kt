/*
 * Feeds a RecyclerView from one flat items list. The list mixes a team header, a breadcrumb row,
 * section title strings, department rows with counts, department members, plain members and Int
 * empty-state rows, and each entry's runtime type is mapped to a layout. updateSections rebuilds
 * the list wholesale, either from DepartmentFilter search results or from a section map passed in
 * by callers. The add, update and remove methods then patch it row by row: they look records up in
 * the Realm by id and send fine-grained notify calls. A section title is added with a section's
 * first row and dropped with its last, and in some cases the activity is asked to popToDepartment
 * when the list ends empty or holds a single row.
 */
package com.dradarix.horcrux.ui.contacts.organization

import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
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
import com.dradarix.horcrux.databinding.AvatarItemBinding
import com.dradarix.horcrux.databinding.MemberNameBinding
import com.dradarix.horcrux.databinding.NavigationBinding
import com.dradarix.horcrux.databinding.OrgTeamLogoBinding
import com.dradarix.horcrux.databinding.SubtitleBinding
import com.dradarix.horcrux.databinding.TitleBinding
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import timber.log.Timber
import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel as OrganizationViewModel
import io.realm.Realm
import unnamed.DepartmentMapper
import unnamed.DepartmentMemberStore
import unnamed.MemberSync

/**
 * Shows one level of the department tree, the one identified by currentDepartmentId. currentUid is
 * used only at the root to find the user's own departments. canManage is handed on to navigation
 * and also decides whether an empty rebuild pops back through the activity. Rows use data binding,
 * so every bind method fetches the binding from the holder's itemView.
 */
class DepartmentRecyclerAdapter(
        val activity: OrganizationActivity,
        private val realm: Realm,
        private val currentUid: String,
        private val currentDepartmentId: String,
        private val canManage: Boolean,
        private val fromFragment: Fragment)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Breadcrumb adapter for the ancestor chain. It is assigned only when a Department row is
     * bound, and refreshNavigation reads it, so a Department row must have been bound before that
     * call on a non-root department.
     */
    private lateinit var navigationAdapter: NavigationRecyclerAdapter
    /**
     * Flat backing list. An entry's runtime type selects its view type, section titles are plain
     * Strings placed before their rows, and the Int values viewTypeNoOrganization and
     * viewTypeNoMember are stored directly as empty-state rows.
     */
    private val items = ArrayList<Any>()
    /**
     * Single filter instance returned by getFilter, tied to this adapter and to the current
     * department.
     */
    private val filter: DepartmentFilter = DepartmentFilter(this, realm, currentDepartmentId)

    override fun getItemCount() = items.size

    /**
     * The checks run in order. The two empty-state rows are Ints compared by value, so a boxed -1
     * yields viewTypeNoOrganization and -2 yields viewTypeNoMember; anything unmatched becomes
     * viewTypeUnknown.
     */
    override fun getItemViewType(position: Int): Int {
        val e = items[position]
        return when {
            e is Team -> viewTypeTeam
            e is Department -> viewTypeDepartment
            e is String -> viewTypeSectionTitle
            e is DepartmentMember -> viewTypeDepartmentMember
            e is Member -> viewTypeMember
            e is OrganizationViewModel.DepartmentWithCountModel -> viewTypeDepartmentWithCount
            e == viewTypeNoOrganization -> viewTypeNoOrganization
            e == viewTypeNoMember -> viewTypeNoMember
            else -> viewTypeUnknown
        }
    }

    /**
     * Each view type inflates its own layout with DataBindingUtil and keeps only the root in a
     * plain ItemViewHolder; the binding is recovered later from that view. Member and
     * department-member rows share item_member, both empty-state rows share item_no_member, and
     * viewTypeUnknown throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeTeam -> {
                val itemView =
                        DataBindingUtil.inflate<OrgTeamLogoBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_team_info, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            viewTypeDepartment -> {
                val itemView =
                        DataBindingUtil.inflate<NavigationBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_navigation, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            viewTypeSectionTitle -> {
                val itemView =
                        DataBindingUtil.inflate<SubtitleBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_section_title, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            viewTypeDepartmentMember, viewTypeMember -> {
                val itemView =
                        DataBindingUtil.inflate<MemberNameBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_member, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            viewTypeNoOrganization, viewTypeNoMember -> {
                val itemView =
                        DataBindingUtil.inflate<TitleBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_no_member, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            viewTypeDepartmentWithCount -> {
                val itemView =
                        DataBindingUtil.inflate<AvatarItemBinding>(
                                LayoutInflater.from(activity),
                                R.layout.item_common_department, parent, false
                        ).root
                ItemViewHolder(itemView)
            }
            else -> throw Exception("unknown item view type: $viewType")
        }
    }

    /**
     * Re-derives the view type from the entry at position and casts the entry back to its class.
     * The empty-state rows carry no data, only a flag passed to bindNoMember.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            viewTypeTeam -> {
                bindTeam(holder, items[position] as Team)
            }
            viewTypeDepartment -> {
                bindDepartment(holder, items[position] as Department)
            }
            viewTypeSectionTitle -> {
                bindSectionTitle(holder, items[position] as String)
            }
            viewTypeDepartmentMember -> {
                bindDepartmentMember(holder, items[position] as DepartmentMember, position)
            }
            viewTypeMember -> {
                bindMember(holder, items[position] as Member, position)
            }
            viewTypeNoOrganization -> {
                bindNoMember(holder, false)
            }
            viewTypeNoMember -> {
                bindNoMember(holder, true)
            }
            viewTypeDepartmentWithCount -> {
                bindDepartmentWithCount(holder, items[position] as
                        OrganizationViewModel.DepartmentWithCountModel, position)
            }
            else -> {
                // viewTypeUnknown already throws in onCreateViewHolder, so this branch covers the
                // same case at bind time.
                throw Exception("can not bind view type: ${getItemViewType(position)}")
            }
        }
    }

    /**
     * Copies the team logo URL and name into the header binding; if no binding is attached,
     * nothing is set.
     */
    private fun bindTeam(holder: RecyclerView.ViewHolder, team: Team) {
        val binding: OrgTeamLogoBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            binding.logoUrl = team.logoURL
        }
        binding?.let {
            binding.title = team.name
        }
    }

    /**
     * Builds the breadcrumb row, but only when the inner recycler has a LinearLayoutManager. That
     * manager is made horizontal and anchored to its end. A fresh NavigationRecyclerAdapter with
     * the current department's ancestors then replaces the shared navigationAdapter field.
     */
    private fun bindDepartment(holder: RecyclerView.ViewHolder, department: Department) {
        val binding: NavigationBinding? = DataBindingUtil.getBinding(holder.itemView)
        val layoutManager = binding?.run {
            mRecycler?.layoutManager
        }

        (layoutManager as? LinearLayoutManager)?.run {
            orientation = LinearLayoutManager.HORIZONTAL
            stackFromEnd = true

            navigationAdapter = NavigationRecyclerAdapter(
                    activity,
                    DepartmentHelper.getAncestorDepartments(realm, department),
                    canManage, fromFragment
            )

            // binding is non-null here because layoutManager could only have been reached through
            // it.
            binding!!.navigationAdapter = (navigationAdapter)
        }
    }

    private fun bindSectionTitle(holder: RecyclerView.ViewHolder, sectionTitle: String) {
        val binding: SubtitleBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            binding.subtitle = sectionTitle
        }
    }

    /**
     * true picks the no_organization drawable and text; false picks no_member with
     * org_empty_list_tips. onBindViewHolder passes false for viewTypeNoOrganization and true for
     * viewTypeNoMember.
     */
    private fun bindNoMember(holder: RecyclerView.ViewHolder, isNoMember: Boolean) {
        val binding: TitleBinding? = DataBindingUtil.getBinding(holder.itemView)
        val placeHolder =
                ContextCompat.getDrawable(
                        activity,
                        if (isNoMember) R.drawable.no_organization else R.drawable.no_member
                )
        binding?.run {
            // The drawable is placed above the text, at its intrinsic size.
            mTextView?.setCompoundDrawablesWithIntrinsicBounds(null, placeHolder, null
                    , null)
        }
        binding?.let {
            binding.title = activity.getString(
                    if (isNoMember) R.string.no_organization else R.string.org_empty_list_tips
            )
        }
    }

    /**
     * The entry is a DepartmentMember, so the profile shown comes from the Member looked up by its
     * uid. If that Member is missing or no longer valid in Realm, the method returns and the
     * recycled view keeps whatever it showed before.
     */
    private fun bindDepartmentMember(
            holder: RecyclerView.ViewHolder,
            displayingMember: DepartmentMember,
            position: Int) {
        val member =  MemberSync.findMember(realm, displayingMember.uid)?.takeIf {
            it.isValid
        } ?: return

        val binding: MemberNameBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            binding.member = member
            // compact marks the last row of a run of same-type rows; see isLastInGroup.
            binding.compact = isLastInGroup(position)
            binding.depth = AppUtils.getPresenceIcon(member)
            // Only a role exactly equal to "manager" turns showStatus on.
            binding.showStatus = displayingMember.role == "manager"
            binding.root.setOnClickListener {
                IntentLauncher.openMemberProfile(activity, member.vchannelId)
            }
        }
    }

    /**
     * Plain Member rows, such as those added by addUnassignedMember, bind the same layout, with
     * showStatus always false.
     */
    private fun bindMember(
            holder: RecyclerView.ViewHolder,
            member: Member,
            position: Int) {
        val binding: MemberNameBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            binding.member = (member)
            binding.compact = isLastInGroup(position)
            binding.depth = AppUtils.getPresenceIcon(member)
            binding.showStatus = false
            binding.root.setOnClickListener {
                IntentLauncher.openMemberProfile(activity, member.vchannelId)
            }
        }
    }

    /**
     * The title is the department name and the subtitle is the member count as text. hidden
     * follows isLastInGroup, and a click asks the activity to navigateTo that department, passing
     * fromFragment and canManage along.
     */
    private fun bindDepartmentWithCount(
            holder: RecyclerView.ViewHolder,
            departmentWithCount: OrganizationViewModel.DepartmentWithCountModel,
            position: Int) {
        val binding: AvatarItemBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            binding.title = departmentWithCount.departmentName
        }
        binding?.let {
            binding.subtitle = departmentWithCount.memberCount.toString()
        }
        binding?.let {
            binding.hidden = isLastInGroup(position)
        }
        binding?.let {
            binding.root.setOnClickListener {
                activity.navigateTo(fromFragment, departmentWithCount.departmentId, canManage)
            }
        }

    }

    /**
     * Grouping is by view type, not by section: a row is last when it is the final item or the
     * next item has a different view type. For items [title, M1, M2, title2], position 2 gives
     * true because position 3 is a title, while position 1 gives false. Positions past the end
     * return false.
     */
    private fun isLastInGroup(position: Int): Boolean {
        return when {
            position == (items.size - 1) -> {
                true
            }
            position < (items.size - 1) -> {
                getItemViewType(position) != getItemViewType(position + 1)
            }
            else -> {
                false
            }
        }
    }

    /**
     * performFiltering does nothing and returns null, so every query runs in publishResults.
     * Filter calls publishResults on the main thread, so the Realm searches run there too.
     */
    class DepartmentFilter(
            private val adapter: DepartmentRecyclerAdapter,
            private val realm: Realm,
            private val currentDepartmentId: String
    ) : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            return null
        }

        /**
         * An empty or null constraint rebuilds with an empty map and filtering false, so the list
         * is cleared and updateSections' empty handling applies. Otherwise both searches run with
         * filtering true, which lets an empty result show the viewTypeNoOrganization row.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (TextUtils.isEmpty(constraint)) {
                adapter.updateSections(hashMapOf<String, Any>(), false)
            } else {
                adapter.updateSections(buildSections(currentDepartmentId, constraint!!.toString(), realm), true)
            }
        }

        /**
         * LinkedHashMap keeps insertion order, so departments are listed before members. Each key
         * becomes a section title and each value its rows in updateSections.
         */
        private fun buildSections(
                currentDepartmentId: String,
                query: String,
                realm: Realm): LinkedHashMap<String, Any?> {

            val sections = LinkedHashMap<String, Any?>()
            val resources = adapter.activity.resources

            sections.put(resources.getString(R.string.org_section_title_department),
                    DepartmentHelper.searchDepartments(query, realm, currentDepartmentId))
            sections.put(resources.getString(R.string.org_section_title_members),
                    DepartmentHelper.searchMembers(currentDepartmentId, query, realm))

            return sections
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getFilter(): DepartmentFilter {
        return filter
    }

    /**
     * Rebuilds items from scratch, and the map's iteration order becomes the on-screen order. When
     * DepartmentHelper reports no multiple departments, the sections are ignored and the list is
     * only the viewTypeNoMember row.
     */
    fun updateSections(
            sectionMap: java.util.HashMap<String, *>,
            filtering: Boolean) {
        items.clear()

        if (DepartmentHelper.hasMultipleDepartments(realm)) {
            sectionMap.entries.forEach {
                // Values that are not ArrayLists fail the safe cast and are dropped together with
                // their title; empty lists are dropped the same way.
                val value = (it.value as? ArrayList<Any>)
                if (value != null && value.size > 0) {
                    // An empty key adds its rows without a title.
                    if (!TextUtils.isEmpty(it.key)) {
                        items.add(it.key)
                    }
                    items.addAll(value)
                }
            }
            // A single row (for example one untitled entry) or an empty search result gets the
            // viewTypeNoOrganization row. An empty list outside search makes a user without manage
            // rights leave through popToDepartment, while a manager keeps the empty list. Example:
            // a search with no matches gives size 0 with filtering true, so the empty-state row is
            // added.
            if (items.size == 1 || (items.size < 1 && filtering)) {
                items.add(viewTypeNoOrganization)
            } else if (canManage == false && items.size == 0) {
                activity.popToDepartment(currentDepartmentId)
            }
        } else {
            items.add(viewTypeNoMember)
        }

        // Whole-list notify, since any position may have changed.
        this.notifyDataSetChanged()
    }

    /**
     * Adds a child department of the current one after the last row of the department section.
     */
    fun addDepartment(id: String) {
        var department = DepartmentMapper.findById(realm, id)

        // If the id is not visible yet, realm.refresh() brings this Realm up to date and the
        // lookup is tried once more; a second miss ends the call quietly.
        if (department == null) {
            realm.refresh()
            Timber.d("addDepartment find by id $id is null")
            department = DepartmentMapper.findById(realm, id)
        }

        // Departments with any other parent are ignored here.
        department?.let { department ->
            if (department.parentID != currentDepartmentId) {
                return
            }
            // -1 means no department section title exists yet.
            var lastDepartmentIndex = findLastDepartmentIndex(items)
            // To create the section, any viewTypeNoOrganization row is removed. A title is then
            // inserted at index 1, right after the first row, worded for the root organization or
            // for sub-departments, and that title counts as the section's last row.
            if (lastDepartmentIndex == -1) {
                val noDepartmentIndex = items.indexOf(viewTypeNoOrganization)
                if (noDepartmentIndex != -1) {
                    items.removeAt(noDepartmentIndex)
                    this.notifyItemRemoved(noDepartmentIndex)
                }
                if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
                    items.add(
                            1, activity.resources.getString(R.string.org_section_title_organization)
                    )
                } else {
                    items.add(1,
                            activity.resources.getString(R.string.org_section_title_sub_department))
                }
                lastDepartmentIndex = 1
                this.notifyItemInserted(lastDepartmentIndex)
            }
            // The new row goes right after the section's last row, and that previous row is
            // re-bound so its hidden flag from isLastInGroup is recomputed. Example: with [row0,
            // title, D1, D2, members title, M1], lastDepartmentIndex is 3 and the new row lands at
            // 4.
            items.add(lastDepartmentIndex + 1
                    , DepartmentHelper.toDepartmentModel(realm, department))
            this.notifyItemChanged(lastDepartmentIndex)
            this.notifyItemInserted(lastDepartmentIndex + 1)

            // At the root, the user's own-department row is recomputed after the change.
            refreshSelfInDepartment()
        }
    }

    /**
     * The breadcrumb is refreshed before the parent check because the changed record may be one of
     * the current department's ancestors; only direct children have a row of their own to replace.
     */
    fun updateDepartment(id: String) {
        var department = DepartmentMapper.findById(realm, id)

        if (department == null) {
            realm.refresh()
            Timber.d("updateDepartment find by id $id is null")
            department = DepartmentMapper.findById(realm, id)
        }

        department?.let { department ->
            refreshNavigation()

            if (department.parentID != currentDepartmentId) {
                return
            }

            // Rows are matched on departmentId and replaced with a freshly built model.
            val indexToUpdate = items.indexOfFirst {
                it is OrganizationViewModel.DepartmentWithCountModel &&
                        it.departmentId == department.id
            }
            if (indexToUpdate != -1) {
                items[indexToUpdate] = DepartmentHelper.toDepartmentModel(realm, department)
                this.notifyItemChanged(indexToUpdate)
            }

            refreshSelfInDepartment()
        }
    }

    /**
     * The root has no breadcrumb to refresh. Elsewhere, the ancestor chain is recomputed from the
     * current department's record and handed to the existing navigationAdapter.
     */
    private fun refreshNavigation() {
        if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
            return
        }

        val ancestorDepartments = DepartmentHelper
                .getAncestorDepartments(realm, DepartmentMapper.findById(realm, currentDepartmentId))
        navigationAdapter.updateData(ancestorDepartments)
    }

    /**
     * If the removed department is the one on screen, the activity is asked to popToDepartment,
     * but the rest of the method still runs on this adapter.
     */
    fun removeDepartment(departmentId: String) {
        if (departmentId == currentDepartmentId) {
            activity.popToDepartment(currentDepartmentId)
        }

        val indexToRemove = items.indexOfFirst {
            it is OrganizationViewModel.DepartmentWithCountModel
                    && it.departmentId == departmentId
        }

        // After removal, the row before it is notified so its last-in-group flag is redone. The
        // section title goes only once no DepartmentWithCountModel is left anywhere, a count that
        // includes the root's own-department row, and a list reduced to one row pops back.
        if (indexToRemove != -1) {
            items.removeAt(indexToRemove)
            this.notifyItemChanged(indexToRemove - 1)
            this.notifyItemRemoved(indexToRemove)
            if (items.none { it is OrganizationViewModel.DepartmentWithCountModel }) {
                val titleToRemove = items.indexOfFirst {
                    it is String &&
                            (it == activity.resources
                                    .getString(R.string.org_section_title_organization)
                                    || it == activity.resources
                                    .getString(R.string.org_section_title_sub_department))
                }
                if (titleToRemove != -1) {
                    items.removeAt(titleToRemove)
                    this.notifyItemRemoved(titleToRemove)
                }
            }

            // Only 1 view item left
            if (items.size == 1) {
                activity.popToDepartment(currentDepartmentId)
            }
        }

        // Runs whether or not a matching row was found.
        refreshSelfInDepartment()
    }

    /**
     * At the root, the plain Member row with the same uid is taken out of the not-assigned
     * section. Elsewhere, only members of the current department are added.
     */
    fun addDepartmentMember(id: String) {
        var member = DepartmentMemberStore.findById(realm, id)

        // Same one-retry lookup after realm.refresh() as in addDepartment.
        if (member == null) {
            Timber.d("addDepartmentMember find by id $id is null")
            realm.refresh()
            member = DepartmentMemberStore.findById(realm, id)
        }

        member?.let { member ->
            if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
                removeMember(member.uid)

                refreshSelfInDepartment()
                return
            }

            if (member.departmentId != currentDepartmentId) {
                return
            }
            // New members follow the last DepartmentMember row. If there is none, any
            // viewTypeNoOrganization row is dropped and a members title is appended at the very
            // end of items, so a new members section always starts at the end.
            var lastMemberIndex = items.indexOfLast {
                it is DepartmentMember
            }
            if (lastMemberIndex == -1) {
                val index = items.indexOf(viewTypeNoOrganization)
                if (index != -1) {
                    items.removeAt(index)
                    this.notifyItemRemoved(index)
                }
                items.add(activity.resources.getString(R.string.org_section_title_members))
                lastMemberIndex = items.size - 1
                this.notifyItemInserted(lastMemberIndex)
            }

            // lastMemberIndex now points at the previous last member or at the new title; it is
            // re-bound so its compact flag follows isLastInGroup.
            items.add(lastMemberIndex + 1, member)
            this.notifyItemChanged(lastMemberIndex)
            this.notifyItemInserted(lastMemberIndex + 1)
        }

    }

    /**
     * refreshSelfInDepartment runs before the early return because it acts only at the root, which
     * is the case this method otherwise skips.
     */
    fun updateDepartmentMember(id: String) {
        var member = DepartmentMemberStore.findById(realm, id)

        if (member == null) {
            Timber.d("updateDepartmentMember find by id $id is null")
            realm.refresh()
            member = DepartmentMemberStore.findById(realm, id)
        }

        member?.let { member ->
            refreshSelfInDepartment()
            if (DepartmentHelper.isRootDepartment(currentDepartmentId)
                    || member.departmentId != currentDepartmentId) {
                return
            }

            // Matched by record id, not by uid.
            val updateItemIndex = items.indexOfFirst {
                it is DepartmentMember &&
                        it.id == member.id
            }
            if (updateItemIndex != -1) {
                // The row is replaced by the updated DepartmentMember once its Member is found, so
                // it keeps binding as a department member with its role.
                val memberObj = MemberSync.findMember(realm, member.uid)
                memberObj?.let {
                    items[updateItemIndex] = member
                    this.notifyItemChanged(updateItemIndex)
                }
            }
        }
    }

    /**
     * At the root there are no DepartmentMember rows; instead, the uid is offered to the
     * not-assigned section through addUnassignedMember.
     */
    fun removeDepartmentMember(uid: String) {
        if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
            addUnassignedMember(uid)

            refreshSelfInDepartment()
            return
        }

        // The isValid test comes first, so a DepartmentMember deleted from Realm matches without
        // its uid being read.
        val indexToRemove = items.indexOfFirst {
            it is DepartmentMember && (!it.isValid || it.uid == uid)
        }

        // Same cleanup as in removeDepartment: the row before is re-bound, the members title is
        // dropped with the last member, and the adapter pops back when one row remains.
        if (indexToRemove != -1) {
            items.removeAt(indexToRemove)
            this.notifyItemChanged(indexToRemove - 1)
            this.notifyItemRemoved(indexToRemove)
            if (items.none { it is DepartmentMember }) {
                val titleToRemove = items.indexOfFirst {
                    it is String &&
                            it == activity.resources
                            .getString(R.string.org_section_title_members)
                }
                if (titleToRemove != -1) {
                    items.removeAt(titleToRemove)
                    this.notifyItemRemoved(titleToRemove)
                }
            }

            // Only 1 view item left
            if (items.size == 1) {
                activity.popToDepartment(currentDepartmentId)
            }
        }
    }

    /**
     * Adds a plain Member row only when MemberHelper reports the uid as not assigned and a Member
     * record exists.
     */
    private fun addUnassignedMember(uid: String) {
        if (MemberHelper.isMemberNotAssigned(realm, uid) == false) {
            return
        }

        val member = MemberSync.findMember(realm, uid) ?: return

        val titleIndex = items.indexOfFirst {
            it is String &&
                    it == activity.resources
                    .getString(R.string.org_section_title_not_assigned)
        }

        // If there is no not-assigned title, any viewTypeNoOrganization row is dropped and the
        // title is appended at the end.
        if (titleIndex == -1) {
            val index = items.indexOf(viewTypeNoOrganization)
            if (index != -1) {
                items.removeAt(index)
                this.notifyItemRemoved(index)
            }
            items.add(activity.resources.getString(R.string.org_section_title_not_assigned))
            this.notifyItemInserted(items.lastIndex)
        }
        // The member is always appended to the end of items, after whatever section is last, and
        // the row before it is re-bound so its compact flag is recomputed.
        member.let {
            items.add(it)
            this.notifyItemChanged(items.lastIndex - 1)
            this.notifyItemInserted(items.lastIndex)
        }
    }

    /**
     * Removes the plain Member row with this id. The not-assigned title goes with its last Member,
     * and a list reduced to one row pops back.
     */
    private fun removeMember(uid: String) {
        val memberToRemove = items.indexOfFirst {
            it is Member &&
                    it.id == uid
        }

        if (memberToRemove != -1) {
            items.removeAt(memberToRemove)
            this.notifyItemRemoved(memberToRemove)
            if (items.none { it is Member }) {
                val titleToRemove = items.indexOfFirst {
                    it is String &&
                            it == activity.resources
                            .getString(R.string.org_section_title_not_assigned)
                }
                if (titleToRemove != -1) {
                    items.removeAt(titleToRemove)
                    this.notifyItemRemoved(titleToRemove)
                }
            }

            // Only 1 view item left
            if (items.size == 1) {
                activity.popToDepartment(currentDepartmentId)
            }
        }
    }

    /**
     * Keeps the root's own-department section in step with getUserDepartmentModels; only the first
     * model is ever shown, under its own title.
     */
    private fun refreshSelfInDepartment() {
        if (!DepartmentHelper.isRootDepartment(currentDepartmentId)) {
            return
        }

        val myDepartments = DepartmentHelper.getUserDepartmentModels(currentUid, realm)
        val titleToUpdate = items.indexOfFirst {
            it is String &&
                    it == activity.resources.getString(R.string.org_section_title_self_in_department)
        }
        // The row after the title is removed first, so titleToUpdate still points at the title
        // when the title is removed.
        if (myDepartments.isEmpty()) {
            if (titleToUpdate != -1 && items[titleToUpdate + 1] is OrganizationViewModel.DepartmentWithCountModel) {
                items.removeAt(titleToUpdate + 1)
                this.notifyItemRemoved(titleToUpdate + 1)
            }
            if (titleToUpdate != -1) {
                items.removeAt(titleToUpdate)
                this.notifyItemRemoved(titleToUpdate)
            }
        } else if (titleToUpdate == -1) {
            // The new title and row go right after the last DepartmentWithCountModel in items, and
            // both inserts are announced with one range notify. If there is no such row, nothing
            // is added.
            val index = items.indexOfLast {
                it is OrganizationViewModel.DepartmentWithCountModel
            }
            if (index != -1) {
                items.add(index + 1, activity.resources
                        .getString(R.string.org_section_title_self_in_department))
                items.add(index + 2, myDepartments.first())
                this.notifyItemRangeInserted(index + 1, 2)
            }
        } else if (items[titleToUpdate + 1] is OrganizationViewModel.DepartmentWithCountModel) {
            // When the section already exists, its row is replaced by the current first model.
            items[titleToUpdate + 1] = myDepartments.first()
            this.notifyItemChanged(titleToUpdate + 1)
        }
    }

    /**
     * Finds where the department section ends. Without an organization or sub-department title it
     * returns -1. Otherwise it returns the first index holding a DepartmentWithCountModel whose
     * next entry has another type, or the last index if the scan reaches it. Example: [row0,
     * title, D1, D2, members title, M1] returns 3.
     */
    private fun findLastDepartmentIndex(items: ArrayList<Any>): Int {
        // is has department
        if (items.none {
            it is String &&
                    (it == activity.resources
                            .getString(R.string.org_section_title_organization)
                            || it == activity.resources
                            .getString(R.string.org_section_title_sub_department))
        }) {
            return -1
        } else {
            var index = -1
            items.forEach {
                index++
                when {
                    index + 1 < items.size -> {
                        if (items[index] is OrganizationViewModel.DepartmentWithCountModel &&
                                items[index + 1] is OrganizationViewModel.DepartmentWithCountModel == false) {
                            return index
                        }
                        // continue
                    }
                    index + 1 == items.size -> {
                        return index
                    }
                    else -> return -1
                }
            }
            return -1
        }
    }

    /**
     * Non-negative ids are for rows backed by data. -1 and -2 are also the values stored in items
     * for the empty-state rows, and -3 marks entries that no check recognises.
     */
    companion object {
        private val viewTypeTeam = 0
        private val viewTypeDepartment = 1
        private val viewTypeSectionTitle = 2
        private val viewTypeDepartmentWithCount = 3
        private val viewTypeDepartmentMember = 4
        private val viewTypeMember = 5
        private val viewTypeNoOrganization = -1
        private val viewTypeNoMember = -2
        private val viewTypeUnknown = -3
    }
}
