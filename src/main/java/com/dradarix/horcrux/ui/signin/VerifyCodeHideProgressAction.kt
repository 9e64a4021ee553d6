/*
 * RxJava action that hides the bottom bar's progress indicator. It runs from doFinally when code
 * verification ends.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.nagini.views.BottomBar
import io.reactivex.functions.Action

internal class VerifyCodeHideProgressAction internal constructor(
    private val bar: BottomBar) : Action {

  override fun run() {
    bar.hideProgress()
  }
}
