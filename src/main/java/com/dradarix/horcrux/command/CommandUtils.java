/*
 * Splits a message on single spaces: the first token is the command name, the rest are its
 * arguments.
 */
package com.dradarix.horcrux.command;

import java.util.Arrays;

/**
 * command utilities.
 */
public class CommandUtils {
    public static Command parseCommand(String msg) {
        String[] splits = msg.split(" ");
        return new Command(splits[0],
                Arrays.asList(splits).subList(1, splits.length));
    }
}
