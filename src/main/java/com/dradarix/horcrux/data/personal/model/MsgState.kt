/*
 * Message states, each carrying a stable integer code, with a reverse lookup from code to state.
 */
package com.dradarix.horcrux.data.personal.model

enum class MsgState(val value: Int) {

    DELIVERED(0),

    SENDING(1),

    SENT(2),

    READ(3),

    SEND_FAILED(4),

    DELETED(5);

    companion object {
        /**
         * Built once from every constant, so fromInt returns null for any code outside 0 to 5.
         */
        private val map = values().associateBy(MsgState::value)
        fun fromInt(type: Int) = map[type]
    }
}
