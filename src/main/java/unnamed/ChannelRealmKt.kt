/*
 * Extension that lets a Realm look up a channel by id through ChannelJsonMapper.
 */
package unnamed

import io.realm.Realm

fun Realm.findChannelById(id: String) = ChannelJsonMapper.findChannelById(this, id)
