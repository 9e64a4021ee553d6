/*
 * Wraps one department, with its count model, as a search result row tagged with the department
 * type.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel

data class DepartmentResultItem(val department: DepartmentViewModel.DepartmentWithCountModel)
    : SearchFilter(SearchFilter.departmentType) {
    override fun toString(): String = "SearchResultDepartmentItemEntity(department=$department)"
}
