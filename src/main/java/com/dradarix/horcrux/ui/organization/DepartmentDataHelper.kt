/*
 * Reads the department tree and department memberships from a Realm and turns them into lists for
 * the organization screens: child lists with member counts, a user's own department, ancestor
 * chains and keyword searches. Walking down the tree follows parentId links through repeated
 * queries, one per department. Paths and path lists climb upward through parentID until the root
 * id is reached. Member counts come from DepartmentMember rows across a department and all its
 * descendants, counted once per uid. Each function takes the Realm as a parameter and opens none
 * itself.
 */
package com.dradarix.horcrux.ui.organization

import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel.DepartmentWithCountModel

import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults

import timber.log.Timber

import unnamed.CategoryKeys
import unnamed.DepartmentKeys
import unnamed.DepartmentMemberFieldKeys
import unnamed.DepartmentMemberKeys
import unnamed.DepartmentMapper
import unnamed.MemberKeys
import unnamed.UserFieldKeys

object DepartmentDataHelper {
  val DEPARTMENT_ROOT_ID = "root"

  /**
   * A null department gives an empty list; with needSelf true the start department is placed
   * first, ahead of its descendants.
   */
  private fun findAllSubDepartments(realm: Realm, department: Department?, needSelf: Boolean): ArrayList<Department> =
      ArrayList<Department>().apply subDepartments@{
        department?.apply {
          if (needSelf) {
            add(this)
          }
          findAllSubDepartmentsRecursively(realm, this, this@subDepartments)
        }
      }

  /**
   * Each level's children are added as a batch before descending into each child, so for R with
   * children A and B, and A's child A1, the list becomes [A, B, A1].
   */
  private fun findAllSubDepartmentsRecursively(realm: Realm, parentDepartment: Department, allSubDepartments: ArrayList<Department>) {
    val subDepartments = findSubDepartments(realm, parentDepartment.id)
    if (subDepartments.size > 0) {
      allSubDepartments.addAll(subDepartments)
      subDepartments.forEach { subDepartment ->
        findAllSubDepartmentsRecursively(realm, subDepartment, allSubDepartments)
      }
    }
  }

  /**
   * Direct children only: every Department whose parentId field equals parentID.
   */
  private fun findSubDepartments(realm: Realm, parentID: String): RealmResults<Department> =
      realm.where(Department::class.java)
          .equalTo(CategoryKeys.parentId, parentID)
          .findAll()

  /**
   * One entry per direct child of departmentId, but each count covers that child's whole subtree,
   * not just its own members.
   */
  fun getDepartmentWithCountList(realm: Realm, departmentId: String): ArrayList<DepartmentWithCountModel> =
      findSubDepartments(realm, departmentId).map { department ->
        getDepartmentWithCount(realm, department)
      }.toCollection(ArrayList<DepartmentWithCountModel>())

  fun getDepartmentWithCount(realm: Realm, department: Department): DepartmentWithCountModel
      = DepartmentWithCountModel(department.id, department.name,
      findSubDepartmentMembers(realm, department).size)

  /**
   * The department itself is included, so its own members count too. A person listed in several
   * departments of the subtree is counted once, and a null department yields an empty list.
   */
  internal fun findSubDepartmentMembers(realm: Realm, department: Department?): List<DepartmentMember> =
      department?.let {
        val allSubDepartmentsId = findAllSubDepartments(realm, department, true).map { department -> department.id }
        if (allSubDepartmentsId.isEmpty()) {
          listOf<DepartmentMember>()
        } else {
          findDepartmentMembersCount(realm, allSubDepartmentsId)
        }
      } ?: listOf<DepartmentMember>()

  // Members of the given departments, keeping one entry per uid
  private fun findDepartmentMembersCount(realm: Realm, departmentIds: List<String>): List<DepartmentMember> =
      realm.where(DepartmentMember::class.java)
          .`in`(DepartmentMemberFieldKeys.departmentId, departmentIds.toTypedArray())
          .findAll().distinctBy { departmentMember ->
        departmentMember.uid
      }

  /**
   * The team is asserted non-null, so a context without a team throws here.
   */
  fun getTeamInfo(teamContext: TeamContext): ArrayList<Team> = arrayListOf(teamContext.team!!)

  /**
   * Only the first DepartmentMember row found for the uid is used, so a user in several
   * departments gets a single entry, whose name is the full slash-separated path. The list is
   * empty when the uid has no membership or its department cannot be found.
   */
  fun getSelfInDepartment(uid: String, realm: Realm): ArrayList<DepartmentWithCountModel> =
      findDepartmentByUid(uid, realm)?.run {
        findDepartmentPath(realm, this).let { s ->
          arrayListOf(DepartmentWithCountModel(id, s, findSubDepartmentMembers(realm, this).size))
        }
      } ?: arrayListOf<DepartmentWithCountModel>()

  private fun findDepartmentByUid(uid: String, realm: Realm): Department? =
      realm.where(DepartmentMember::class.java).equalTo(DepartmentMemberKeys.uid, uid).findFirst()?.departmentId?.let {
        DepartmentMapper.findById(realm, it)
      }

  /**
   * The parent's path is built first, so the path reads from the top level down. For example,
   * Sales under Europe, whose parentID is root, gives "Europe/Sales". A parent that cannot be
   * found contributes "", giving "/Sales".
   */
  private fun findDepartmentPath(realm: Realm, department: Department?): String = department?.run {
    if (isDepartmentRootId(parentID)) {
      name
    } else {
      val parentDepartment = DepartmentMapper.findById(realm, parentID ?: "")
      "${findDepartmentPath(realm, parentDepartment)}/$name"
    }
  } ?: ""

  /**
   * The department is returned in a one-element list, or an empty list if its id is not found.
   */
  fun getDepartmentInfo(realm: Realm, departmentId: String): ArrayList<Department> =
      DepartmentMapper.findById(realm, departmentId)?.let {
        arrayListOf(it)
      } ?: arrayListOf()

  /**
   * Unlike the path string, this checks the department's own id, so the chain includes the root
   * department, e.g. [root, Europe, Sales]. If a parent lookup fails, the chain starts at the
   * highest ancestor that was found.
   */
  fun getDepartmentPathList(realm: Realm, department: Department?): ArrayList<Department> {
    if (department == null) return arrayListOf()
    return if (isDepartmentRootId(department.id)) {
      arrayListOf(department)
    } else {
      val parent = realm.where(Department::class.java).equalTo(DepartmentKeys.id, department.parentID)?.findFirst()
      getDepartmentPathList(realm, parent).apply {
        add(department)
      }
    }
  }

  /**
   * Builds the same string as findDepartmentPath, but throws when parentID is null or a parent is
   * missing. searchSubDepartmentsWithCount relies on this, catching the exception through
   * tryOptional.
   */
  internal fun getDepartmentPath(realm: Realm, department: Department): String {
    return department.parentID?.let { parentId ->
      if (isDepartmentRootId(parentId)) {
        department.name
      } else {
        val parentDepartment = DepartmentMapper.findById(realm, parentId)
        parentDepartment?.let {
          "${getDepartmentPath(realm, parentDepartment)}/${department.name}"
        } ?: throw Exception("can not find department by id: $parentId")
      }
    } ?: throw Exception("can not get parent id")
  }

  /**
   * Matches name or pinyins case-sensitively over the descendants only, leaving out the start
   * department. A department whose path cannot be built is logged and left out of the result.
   */
  fun searchSubDepartmentsWithCount(departmentId: String, keyword: String, realm: Realm): ArrayList<DepartmentWithCountModel> {
    return findAllSubDepartments(realm, DepartmentMapper.findById(realm, departmentId), false)
        .filter { it.name.contains(keyword) || it.pinyins!!.contains(keyword) }
        .mapNotNull { department ->
          tryOptional {
            DepartmentWithCountModel(department.id, getDepartmentPath(realm, department),
                findSubDepartmentMembers(realm, department).size)
          }
        }.toCollection(ArrayList<DepartmentWithCountModel>())
  }

  /**
   * Gathers member uids across the subtree, including the start department. It then keeps Member
   * rows whose name or fullName contains the keyword ignoring case, or whose pinyins contains it
   * as written, sorted by indexSymbol. The query is skipped when there are no uids.
   */
  fun searchSubMembers(departmentId: String, keyword: String, realm: Realm): ArrayList<Member> =
      findSubDepartmentMembers(realm, DepartmentMapper.findById(realm, departmentId))
          .map { it.uid }
          .let { uids ->
            if (uids.isEmpty()) {
              arrayListOf<Member>()
            } else {
              realm.where(Member::class.java)
                  .`in`(MemberKeys.id, uids.toTypedArray())
                  .beginGroup()
                  .contains(UserFieldKeys.name, keyword, Case.INSENSITIVE)
                  .or()
                  .contains(UserFieldKeys.fullName, keyword, Case.INSENSITIVE)
                  .or()
                  .contains(UserFieldKeys.pinyins, keyword)
                  .endGroup()
                  ?.findAllSorted(UserFieldKeys.indexSymbol)?.let {
                if (it.isEmpty()) {
                  arrayListOf<Member>()
                } else {
                  ArrayList(it)
                }
              }
                  ?: arrayListOf<Member>()
            }
          }

  /**
   * A null id never matches the root id.
   */
  fun isDepartmentRootId(departmentId: String?): Boolean =
      DepartmentDataHelper.DEPARTMENT_ROOT_ID == departmentId

  /**
   * Any Exception thrown by function is logged and turned into null, so callers such as mapNotNull
   * drop that item.
   */
  fun <T> tryOptional(function: () -> T?): T? {
    try {
      return function()
    } catch (e: Exception) {
      Timber.e(e)
    }
    return null
  }
}
