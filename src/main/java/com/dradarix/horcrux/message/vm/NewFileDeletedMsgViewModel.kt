/*
 * Uses only the shared message-row behaviour and adds no properties.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding

class NewFileDeletedMsgViewModel(activity: Activity, binding: ViewDataBinding)
    : NewBaseMsgViewModel(activity, binding)
