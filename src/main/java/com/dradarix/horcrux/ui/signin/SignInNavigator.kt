/*
 * Callbacks that a sign-in screen implements for loading, error and retry states.
 */
package com.dradarix.horcrux.ui.signin

interface SignInNavigator {

  fun showLoading()

  fun hideLoading()

  fun showError()

  fun onRetry()
}
