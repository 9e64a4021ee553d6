/*
 * Backs one department screen of the organization view. At construction it fills a
 * DepartmentRecyclerAdapter with ordered sections read from DepartmentHelper and MemberHelper,
 * then supplies the title, hint and click listeners for data binding. handleMessage passes
 * department and membership messages on to the adapter, and search text goes to the adapter's
 * filter. The Realm opened from teamContext is shared with the adapter and stays open until
 * closeRealm is called.
 */
package com.dradarix.horcrux.ui.contacts.organization

import android.databinding.BaseObservable
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import timber.log.Timber
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.DepartmentSearchBinding
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import io.realm.Realm
import unnamed.DepartmentKeys
import unnamed.DepartmentMapper

class DepartmentViewModel(val activity: OrganizationActivity,
                          val isTopLevel: Boolean,
                          canManage: Boolean,
                          private val currentDepartmentId: String,
                          private val teamContext: TeamContext,
                          private val binding: DepartmentSearchBinding,
                          private val fromFragment: Fragment) : BaseObservable() {

    /**
     * Declared before adapter and the init block, because Kotlin runs initializers in declaration
     * order and both of them use this Realm.
     */
    private val realm: Realm = teamContext.realmInstance()

    val adapter: DepartmentRecyclerAdapter = DepartmentRecyclerAdapter(activity, realm, teamContext.uid, currentDepartmentId, canManage, fromFragment)

    /**
     * departmentName is either a plain name or a full "/" path, depending on the helper that built
     * it. memberCount counts distinct users in the whole subtree.
     */
    data class DepartmentWithCountModel(val departmentId: String, val departmentName: String, val memberCount: Int)

    init {
        loadSections(isTopLevel, currentDepartmentId)
    }

    fun getTitle(): String {
        return if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
            activity.resources.getString(R.string.org_section_title_organization)
        } else {
            // A department that can no longer be found gives an empty title.
            DepartmentMapper.findById(realm, currentDepartmentId)?.name ?: ""
        }

    }

    fun getSearchHint(): String {
        return if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
            activity.resources.getString(R.string.org_search_hint_all)
        } else {
            getTitle()
        }
    }

    fun createBackClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity.onBackPressed()
            }
        }
    }

    fun createSectionClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.openSearchResult(fromFragment, currentDepartmentId)
            }
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so sections appear in the order they are added, and the
     * "" key is the untitled header section. When isTopLevel is true, the map stays empty and the
     * adapter gets no sections. Values mix teams, department models and members, which is why the
     * map is typed Any.
     */
    private fun loadSections(isTopLevel: Boolean, currentDepartmentId: String) {
        val sections = LinkedHashMap<String, Any>()
        if (!isTopLevel) {
            val resource = activity.resources
            // The root view lists the team, the top-level departments, the current user's own
            // department and the unassigned members. Any other department lists itself, its
            // sub-departments and its members.
            if (DepartmentHelper.isRootDepartment(currentDepartmentId)) {
                sections[""] = DepartmentHelper.getTeams(teamContext)
                sections[resource.getString(R.string.org_section_title_organization)] =
                        DepartmentHelper.getChildDepartmentModels(realm, currentDepartmentId)
                sections[resource.getString(R.string.org_section_title_self_in_department)] =
                        DepartmentHelper.getUserDepartmentModels(teamContext.uid, realm)
                sections[resource.getString(R.string.org_section_title_not_assigned)] =
                        MemberHelper.getNotAssignedMembers(realm)
            } else {
                sections[""] = DepartmentHelper.getDepartmentList(realm, currentDepartmentId)
                sections[resource.getString(R.string.org_section_title_sub_department)] =
                        DepartmentHelper.getChildDepartmentModels(realm, currentDepartmentId)
                sections[resource.getString(R.string.org_section_title_members)] =
                        MemberHelper.getDepartmentMembers(realm, currentDepartmentId)
            }
        }
        adapter.updateSections(sections, false)
    }

    fun handleMessage(type: MessageType, data: Map<String, Any>) {
        Timber.i("handle organization msg: $type: $data")
        (data[DepartmentKeys.id] as? String)?.let { id ->
            when (type) {
                MessageType.NEW_DEPARTMENT -> adapter.addDepartment(id)
                MessageType.UPDATE_DEPARTMENT -> adapter.updateDepartment(id)
                MessageType.DELETE_DEPARTMENT -> adapter.removeDepartment(id)
                MessageType.NEW_DEPARTMENT_MEMBER -> adapter.addDepartmentMember(id)
                MessageType.UPDATE_DEPARTMENT_MEMBER -> adapter.updateDepartmentMember(id)
                MessageType.DELETE_DEPARTMENT_MEMBER -> adapter.removeDepartmentMember(id)
                else -> {}
            }
        }
    }

    fun createSearchWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {

            /**
             * Each edit sends the whole current text to the adapter's filter, not just the change.
             */
            override fun afterTextChanged(s: Editable) {
                adapter.getFilter().filter(s)
            }
        }
    }

    fun focusSearch() {
        binding.searchEdit.requestFocus()
    }

    /**
     * Closes the Realm that the adapter was given at construction, so call it only after the
     * screen no longer needs either one.
     */
    fun closeRealm() {
        realm.close()
    }
}
