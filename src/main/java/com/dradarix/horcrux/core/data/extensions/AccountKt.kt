/*
 * Treats an account as a visitor only when its role equals "visitor", with null giving false.
 */
package com.dradarix.horcrux.core.data.extensions

import android.text.TextUtils
import com.dradarix.horcrux.core.data.global.model.Account

val Account.isVisitor get() = TextUtils.equals(role, "visitor")
