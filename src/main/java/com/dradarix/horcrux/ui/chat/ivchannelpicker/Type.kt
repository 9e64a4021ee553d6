/*
 * Member and channel kinds, plus row kinds; ordinals double as adapter view types in the item
 * decoration.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

enum class Type {
    NormalMembers,
    Hubots,
    Robots,
    Visitors,
    InactiveMembers,
    AllChannels,
    Channels,
    JoinedChannels,
    JoinableChannels,
    SessionChannels,
    InactiveChannels,
    SectionTitle,
    NoSectionTitle,
    Function,
    None
}
