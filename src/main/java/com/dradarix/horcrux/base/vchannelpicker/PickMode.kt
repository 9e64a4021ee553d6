/*
 * Names the three modes a picker can run in; ParamBuilder starts in View.
 */
package com.dradarix.horcrux.base.vchannelpicker

enum class PickMode {
    Single,
    Multiple,
    View
}
