/*
 * Turns elapsed interval ticks into seconds left from sixty: tick 0 gives 60, tick 5 gives 55.
 */
package com.dradarix.horcrux.ui.signin

import io.reactivex.functions.Function

object CountdownMapper : Function<Long, Long> {
    override fun apply(t: Long): Long {
        return 60 - t
    }
}
