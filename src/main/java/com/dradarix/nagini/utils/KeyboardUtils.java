/*
 * Thin wrappers over the system InputMethodManager that show or hide the soft keyboard for a view
 * or window token, or ask whether an input connection is active.
 */
package com.dradarix.nagini.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * 显示软键盘
     */
    public static void showKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * 关闭软键盘
     */
    public static void closeKeyBoard(Context context, IBinder editText) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard regardless of how it was shown.
        imm.hideSoftInputFromWindow(editText, 0);
    }

    /**
     * 软键盘是否显示
     */
    public static boolean isKeyBoardShowing(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view is active in the input method, which is not the same
        // as the keyboard being visible.
        return imm.isActive();
    }
}
