/*
 * A test on an int value, usable as a lambda target.
 */
package com.dradarix.horcrux.ui.view;

public interface IndexPredicate {
    boolean test(int value);
}
