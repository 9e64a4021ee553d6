/*
 * Gives the swipe-back screens a single configure step to call. Its body is empty, so a call
 * leaves the activity unchanged.
 */
package com.dradarix.horcrux.base.util

import android.app.Activity

/**
 * The step the swipe-back screens (BearySwipeBackActivity, HorcruxSwipeBackActivity) call once
 * their swipe-back is set up. They need nothing more of it: each screen that wants the status bar
 * reset or coloured does so itself after its super.onCreate (AnnouncementActivity,
 * PinMessageActivity, CreateCustomStickerActivity, ...).
 */
object ActivityConfigurator {
    fun configure(activity: Activity) {
    }
}
