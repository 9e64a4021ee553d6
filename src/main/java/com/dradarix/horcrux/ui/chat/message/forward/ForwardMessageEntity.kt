/*
 * Holds one item to forward; the activity always fills either the message or the file and leaves
 * the other null.
 */
package com.dradarix.horcrux.ui.chat.message.forward

import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg

data class ForwardMessageEntity(val message: Msg?, val file: BearyFile?)
