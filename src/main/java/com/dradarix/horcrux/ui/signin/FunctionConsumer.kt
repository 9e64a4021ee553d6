/*
 * Wraps a Kotlin function as an RxJava error Consumer and passes each throwable to it.
 */
package com.dradarix.horcrux.ui.signin

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: Function1<Throwable, Unit>)
  : Consumer<Throwable> {

  override fun accept(throwable: Throwable) {
    function.invoke(throwable)
  }
}
