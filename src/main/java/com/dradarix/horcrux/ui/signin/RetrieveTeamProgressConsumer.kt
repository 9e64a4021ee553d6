/*
 * RxJava doOnSubscribe hook that shows the bottom bar's progress indicator as soon as a
 * retrieve-team code request is subscribed.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.nagini.views.BottomBar
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class RetrieveTeamProgressConsumer internal constructor(
    private val bar: BottomBar) : Consumer<Disposable> {

  override fun accept(disposable: Disposable) {
    showProgress(disposable)
  }

  private fun showProgress(disposable: Disposable) {
    bar.showProgress()
  }
}
