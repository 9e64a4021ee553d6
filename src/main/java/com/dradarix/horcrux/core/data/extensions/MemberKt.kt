/*
 * Adds derived member properties: visitor role, online presence, away state, and two display names
 * built by MemberQuery.displayName.
 */
package com.dradarix.horcrux.core.data.extensions

import android.text.TextUtils
import com.dradarix.horcrux.core.data.query.MemberQuery
import com.dradarix.horcrux.core.data.personal.model.Member

val Member.isVisitor: Boolean get() = isValid && TextUtils.equals(role, "visitor")

val Member.displayName: String
  get() = MemberQuery.displayName(
      isPrimary = true,
      remark = remark,
      name = name,
      fullName = fullName)

/**
 * Passes the same inputs with isPrimary false, so it shows whichever of remark or name the primary
 * form does not.
 */
val Member.alternateDisplayName: String
  get() = MemberQuery.displayName(
      isPrimary = false,
      remark = remark,
      name = name,
      fullName = fullName)

val Member.isOnline get() = presence == "online"

val Member.isAway get() = desktopAway?.auto == true || desktopAway?.manual == true
