/*
 * Splits a command line on single spaces: the first token becomes the name and the rest the
 * arguments, e.g. '/add @bob'.
 */
package com.dradarix.horcrux.command;

import java.util.Arrays;
import java.util.List;

public class CommandParser {
    public static Command parse(String commandString) {
        String[] parts = commandString.split(" ");
        String name = parts[0];
        List<String> args = Arrays.asList(parts).subList(1, parts.length);

        return new Command(name, args);
    }
}
