/*
 * The two event types the file picker publishes on the app's EventBus.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.others

import com.dradarix.horcrux.core.event.EventType

/**
 * Events between the file picker's screens: close up to a tagged folder, selection count changed.
 */
enum class FileFragmentEvent : EventType {
    CLOSE,
    UPDATE_COUNT
}
