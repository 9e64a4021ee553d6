/*
 * RxJava action that hides the bottom bar's progress indicator. It runs from doFinally when a
 * retrieve-team request ends.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.nagini.views.BottomBar
import io.reactivex.functions.Action

internal class RetrieveTeamHideProgressAction internal constructor(
    private val bar: BottomBar) : Action {

  override fun run() {
    bar.hideProgress()
  }
}
