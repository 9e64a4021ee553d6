/*
 * Holds one slash command for display: the name, a parameter hint and a string resource for its
 * description, all fixed at construction.
 */
package com.dradarix.horcrux.command;

import android.support.annotation.StringRes;

/**
 * A slash command as offered to the user: its name, a hint of its parameters and a description.
 */
public class CommandDesp {
    private final String name;
    private final String param;
    /**
     * A resource id, which whoever displays the command resolves to text.
     */
    @StringRes
    private final int despResId;

    public CommandDesp(String name, String param, @StringRes int despResId) {
        this.name = name;
        this.param = param;
        this.despResId = despResId;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    @StringRes
    public int getDespResId() {
        return despResId;
    }
}
