package com.dradarix.horcrux.ui.organization

import android.databinding.BaseObservable
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import io.realm.Realm
import unnamed.DepartmentMapper

/**
 * View model of fragment_organization (FragmentOrganizationBinding): the rows of one department,
 * its title and the search field. A browsing screen loads its sections here; a search screen
 * starts empty and fills through the filter.
 */
class OrganizationViewModel(val activity: OrganizationActivity,
                            val isSearchMode: Boolean,
                            isFromSearchMode: Boolean,
                            private val departmentId: String,
                            teamContext: TeamContext,
                            private val fragment: Fragment) : BaseObservable() {

  private val realm: Realm = teamContext.realmInstance()

  val departmentRecyclerAdapter = DepartmentRecyclerAdapter(activity, realm, teamContext.uid,
      departmentId, isFromSearchMode, fragment)

  init {
    if (!isSearchMode) {
      val r = activity.resources
      departmentRecyclerAdapter.refreshData(if (DepartmentDataHelper.isDepartmentRootId(departmentId)) linkedMapOf(
          "" to DepartmentDataHelper.getTeamInfo(teamContext),
          r.getString(R.string.org_section_title_organization) to DepartmentDataHelper.getDepartmentWithCountList(realm, departmentId),
          r.getString(R.string.org_section_title_self_in_department) to DepartmentDataHelper.getSelfInDepartment(teamContext.uid, realm),
          r.getString(R.string.org_section_title_not_assigned) to MemberHelper.getNotAssignedMembers(realm))
      else linkedMapOf(
          "" to DepartmentDataHelper.getDepartmentInfo(realm, departmentId),
          r.getString(R.string.org_section_title_sub_department) to DepartmentDataHelper.getDepartmentWithCountList(realm, departmentId),
          r.getString(R.string.org_section_title_members) to MemberHelper.getDepartmentMembers(realm, departmentId)), false)
    }
  }

  val currentDepartmentName: String
    get() = if (DepartmentDataHelper.isDepartmentRootId(departmentId)) activity.getString(R.string.org_section_title_organization)
    else DepartmentMapper.findById(realm, departmentId)?.name ?: ""

  val searchHintText: String
    get() = if (DepartmentDataHelper.isDepartmentRootId(departmentId)) activity.getString(R.string.org_search_hint_all)
    else currentDepartmentName

  val filterTextChangedListener: TextWatcher
    get() = object : SimpleTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        departmentRecyclerAdapter.searchFilter.filter(s)
      }
    }

  val searchButtonOnClickListener: View.OnClickListener
    get() = View.OnClickListener { activity.openSearchResult(fragment, departmentId) }

  val navigationOnClickListener: View.OnClickListener
    get() = View.OnClickListener { activity.onBackPressed() }
}
