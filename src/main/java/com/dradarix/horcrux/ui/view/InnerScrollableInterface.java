package com.dradarix.horcrux.ui.view;

/**
 * Declares a single boolean check, canScrollHor, that takes an int.
 */
public interface InnerScrollableInterface {
    boolean canScrollHor(int i);
}
