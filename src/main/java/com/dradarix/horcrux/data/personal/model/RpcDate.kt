/*
 * Serializable timestamp split into whole seconds and a nanos part, both read-only with zero
 * defaults.
 */
package com.dradarix.horcrux.data.personal.model

import java.io.Serializable

class RpcDate : Serializable {
    val seconds: Long = 0

    val nanos: Int = 0
}
