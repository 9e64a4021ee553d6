/*
 * Tags picker rows by kind. The item decoration compares adapter view types with these ordinals,
 * so reordering the entries changes those numbers.
 */
package com.dradarix.horcrux.base.vchannelpicker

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
