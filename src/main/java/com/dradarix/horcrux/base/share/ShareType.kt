/*
 * Kinds of shared content: SHARE_TEXT marks text shares, and the rest mark files.
 */
package com.dradarix.horcrux.base.share

enum class ShareType {
    SHARE_TEXT,
    SHARE_TXT,
    SHARE_IMAGE,
    SHARE_AUDIO,
    SHARE_VIDEO,
    SHARE_DOCUMENT,
    SHARE_OTHER,
}
