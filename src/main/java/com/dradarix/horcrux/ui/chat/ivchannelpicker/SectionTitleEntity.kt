/*
 * Marks the header row for sectionType, while its own type defaults to SectionTitle to set it
 * apart from item rows.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import com.dradarix.horcrux.ui.chat.ivchannelpicker.TypedEntity as ChannelIdentity

data class SectionTitleEntity(val sectionType: Type,
                              override val type: Type = Type.SectionTitle) : ChannelIdentity
