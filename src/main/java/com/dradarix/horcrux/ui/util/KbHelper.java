/*
 * Wraps InputMethodManager to show the soft keyboard for a view, hide it for a window token, and
 * ask whether input is active. Each method fetches the manager from the context it is given.
 */
package com.dradarix.horcrux.ui.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KbHelper {

  public static void showKeyBoard(Context context, View view) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void closeKeyBoard(Context context, IBinder windowToken) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
  }

  public static boolean isKeyBoardShowing(Context context) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // isActive() with no argument reports whether any view is active in the input method. It does
    // not check whether the keyboard is actually on screen.
    return inputMethodManager.isActive();
  }

}
