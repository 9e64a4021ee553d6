/*
 * Answers organization queries against a Realm tree in which each Department points to its parent
 * by id and the id "root" marks the top. collectDepartmentTree gathers subtrees, and their ids
 * feed a membership query that keeps one row per user. The size of that result is the member count
 * in each DepartmentWithCountModel built here. Paths and ancestor chains come from walking parent
 * links upward.
 */
package com.dradarix.horcrux.ui.contacts.organization

import timber.log.Timber
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.Member
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import unnamed.CategoryKeys
import unnamed.DepartmentMapper
import unnamed.DepartmentMemberFieldKeys
import unnamed.UserFieldKeys

object DepartmentHelper {

    /**
     * Parent id that marks a department as top level. searchDepartments starts from this id by
     * default.
     */
    val rootDepartmentId: String = "root"

    /**
     * Returns the department when isInclude is true, followed by all its descendants; a null
     * department yields an empty list. Each parent's direct children are appended together before
     * the children under them, so for A with children B and C, and D under B, the order is A, B,
     * C, D.
     */
    private fun collectDepartmentTree(realm: Realm, department: Department?, isInclude: Boolean): java.util.ArrayList<Department> {
        val departmentCollector = ArrayList<Department>()
        department?.let {
            if (isInclude) {
                departmentCollector.add(it)
            }
            addDescendants(realm, department, departmentCollector)
        }
        return departmentCollector
    }

    /**
     * Issues one Realm query per department visited, and recursion depth equals the depth of the
     * subtree.
     */
    private fun addDescendants(realm: Realm, department: Department, departmentCollector: java.util.ArrayList<Department>) {
        val subs = queryChildDepartments(realm, department.id)
        if (subs.size > 0) {
            departmentCollector.addAll(subs)
            subs.forEach { addDescendants(realm, it, departmentCollector) }
        }
    }

    private fun queryChildDepartments(realm: Realm, departmentId: String): RealmResults<Department> {
        return realm.where(Department::class.java).equalTo(CategoryKeys.parentId, departmentId).findAll()
    }

    /**
     * Only direct children are listed, but each count covers that child's whole subtree.
     */
    fun getChildDepartmentModels(realm: Realm, departmentId: String): java.util.ArrayList<DepartmentViewModel.DepartmentWithCountModel> {
        return queryChildDepartments(realm, departmentId).mapTo(ArrayList()) { toDepartmentModel(realm, it) }
    }

    fun toDepartmentModel(realm: Realm, department: Department): DepartmentViewModel.DepartmentWithCountModel {
        // Counts distinct users in the department and all its descendants, so a user in two
        // departments of that subtree counts once.
        return DepartmentViewModel.DepartmentWithCountModel(department.id, department.name, getAllMembers(realm, department).size)
    }

    fun getAllMembers(realm: Realm, department: Department?): List<DepartmentMember> {
        return department?.let {
            // The department itself is included, so this list always holds at least one id.
            val departmentIds = collectDepartmentTree(realm, it, true).map { it.id }
            if (departmentIds.isEmpty()) ArrayList<DepartmentMember>() else queryMembersByUids(realm, departmentIds)
        } ?: ArrayList()
    }

    /**
     * Gives a one-item list used as a header section, or an empty list when the id is not found.
     */
    fun getDepartmentList(realm: Realm, departmentId: String): java.util.ArrayList<Department> {
        val department = DepartmentMapper.findById(realm, departmentId)
        return if (department == null) ArrayList<Department>() else arrayListOf(department)
    }

    // Keeps only the first membership found for each user
    private fun queryMembersByUids(realm: Realm, uids: List<String>): List<DepartmentMember> {
        // The uids argument holds department ids, matched against the departmentId field. This set
        // records user ids already returned, and HashSet.add gives false for a repeat, which maps
        // that row to null so it is dropped.
        val uidSet = HashSet<String>()
        return realm.where(DepartmentMember::class.java)
                .`in`(DepartmentMemberFieldKeys.departmentId, uids.toTypedArray())
                .findAll()
                .mapNotNullTo(ArrayList<DepartmentMember>()) {
                    if (uidSet.add(it.uid)) it else null
                }
    }

    fun getTeams(teamContext: TeamContext): java.util.ArrayList<Team> {
        // Throws a NullPointerException when the context has no team.
        return arrayListOf(teamContext.team!!)
    }

    fun getUserDepartmentModels(uid: String, realm: Realm): java.util.ArrayList<DepartmentViewModel.DepartmentWithCountModel> {
        // Uses only the first membership found for the user, labelled with its full path; a user
        // with no resolvable department gets an empty list.
        return findUserDepartment(uid, realm)?.let {
            arrayListOf(DepartmentViewModel.DepartmentWithCountModel(it.id,
                    buildDepartmentPath(realm, it),
                    getAllMembers(realm, it).size))
        } ?: ArrayList<DepartmentViewModel.DepartmentWithCountModel>()
    }

    /**
     * Returns null when no membership row exists, the row has no departmentId, or that department
     * is not found.
     */
    fun findUserDepartment(uid: String?, realm: Realm): Department? {
        return realm.where(DepartmentMember::class.java)
                .equalTo(DepartmentMemberFieldKeys.uid, uid)
                .findFirst()
                ?.let { it.departmentId?.let { DepartmentMapper.findById(realm, it) } }
    }

    /**
     * Memberships whose department is not found are skipped, so this can be shorter than
     * countUserDepartments, which counts the rows themselves.
     */
    fun getUserDepartments(uid: String, realm: Realm): List<Department> {
        return realm.where(DepartmentMember::class.java)
                .equalTo(DepartmentMemberFieldKeys.uid, uid)
                .findAll()
                .mapNotNullTo(ArrayList<Department>()) {
                    DepartmentMapper.findById(realm, it.departmentId)
                }
                .toList()
    }

    fun countUserDepartments(uid: String, realm: Realm): Long {
        return realm.where(DepartmentMember::class.java)
                .equalTo(DepartmentMemberFieldKeys.uid, uid)
                .count()
    }

    /**
     * Joins names top-down with "/": if A's parent is root, B's parent is A and C's parent is B, C
     * gives "A/B/C". A parent lookup that returns null adds nothing, so the result then starts
     * with "/" instead of failing.
     */
    private fun buildDepartmentPath(realm: Realm, department: Department?): String {
        return department?.let {
            if (isRootDepartment(it.parentID)) {
                it.name
            } else {
                val parent = DepartmentMapper.findById(realm, it.parentID ?: "")
                buildDepartmentPath(realm, parent) + "/" + it.name
            }
        } ?: ""
    }

    fun getDepartmentPath(realm: Realm, department: Department): String {
        // A department without a parent id yields "/" rather than its own name.
        val parentID = department.parentID ?: return "/"
        return if (isRootDepartment(parentID)) {
            department.name
        } else {
            // Unlike buildDepartmentPath, a missing ancestor throws here. searchDepartments
            // catches this through runSafely and drops that department.
            val parent = DepartmentMapper.findById(realm, parentID)
                    ?: throw Exception("can not find department by id: $parentID")
            getDepartmentPath(realm, parent) + "/" + department.name
        }
    }

    fun isRootDepartment(departmentId: String?): Boolean {
        return DepartmentHelper.rootDepartmentId == departmentId
    }

    /**
     * Returns the chain from the top down to this department, both ends included: for B under A
     * under root, it returns [root, A, B]. If a parent is missing, the lookup gives null and
     * therefore an empty list, so the chain starts just below the gap.
     */
    fun getAncestorDepartments(realm: Realm, department: Department?): java.util.ArrayList<Department> {
        return department?.let {
            if (isRootDepartment(it.id)) {
                arrayListOf(it)
            } else {
                val parentDepartment = getAncestorDepartments(realm,
                        realm.where(Department::class.java).equalTo(CategoryKeys.id, department.parentID).findFirst())
                parentDepartment.add(it)
                parentDepartment
            }
        } ?: ArrayList<Department>()
    }

    /**
     * Searches below departmentId, leaving that department out. A department matches when its name
     * contains the keyword, compared case-sensitively, or when its pinyins contain the keyword.
     */
    fun searchDepartments(keyword: String, realm: Realm, departmentId: String = rootDepartmentId)
            : java.util.ArrayList<DepartmentViewModel.DepartmentWithCountModel> {
        return collectDepartmentTree(realm, DepartmentMapper.findById(realm, departmentId), false)
                .filter { it.name.contains(keyword) || it.pinyins!!.contains(keyword) }
                .mapNotNullTo(ArrayList<DepartmentViewModel.DepartmentWithCountModel>()) {
                    // A department whose path cannot be built is left out instead of ending the
                    // search.
                    runSafely {
                        DepartmentViewModel.DepartmentWithCountModel(it.id, getDepartmentPath(realm, it), getAllMembers(realm, it).size)
                    }
                }
    }

    /**
     * Matches members anywhere in the subtree by name or full name, ignoring case, or by pinyins
     * with case kept, and sorts them by indexSymbol. An unknown department or an empty subtree
     * returns an empty list without querying Member.
     */
    fun searchMembers(departmentId: String, keyword: String, realm: Realm): java.util.ArrayList<Member> {
        return getAllMembers(realm, DepartmentMapper.findById(realm, departmentId))
                .map { it.uid }
                .let { ids ->
                    if (ids.isEmpty()) {
                        ArrayList<Member>()
                    } else {
                        realm.where(Member::class.java).`in`(UserFieldKeys.id, ids.toTypedArray())
                                .beginGroup()
                                .contains(UserFieldKeys.name, keyword, Case.INSENSITIVE).or()
                                .contains(UserFieldKeys.fullName, keyword, Case.INSENSITIVE).or()
                                .contains(UserFieldKeys.pinyins, keyword)
                                .endGroup()
                                .sort(UserFieldKeys.indexSymbol).findAll()
                                .let { if (it.isEmpty()) ArrayList<Member>() else ArrayList(it) }
                    }
                }
    }

    fun hasMultipleDepartments(realm: Realm): Boolean {
        // Counts departments across the whole Realm, not one subtree.
        return realm.where(Department::class.java).count() > 1
    }

    // Logs the exception and returns null when the block throws
    fun <T> runSafely(function: () -> T?): T? {
        return try {
            function.invoke()
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

}
