/*
 * Selection modes the picker accepts; ParamBuilder defaults to View.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

enum class PickMode {
    Single,
    Multiple,
    View
}
