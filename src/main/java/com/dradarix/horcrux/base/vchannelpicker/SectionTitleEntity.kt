/*
 * Header row for a picker section of sectionType; its own type defaults to SectionTitle.
 */
package com.dradarix.horcrux.base.vchannelpicker

import com.dradarix.horcrux.base.vchannelpicker.TypedPickerItem as ChannelIdentity

data class SectionTitleEntity(val sectionType: Type,
                              override val type: Type = Type.SectionTitle) : ChannelIdentity
