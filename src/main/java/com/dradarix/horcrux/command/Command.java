/*
 * Value holder for a parsed command: the name token, such as /add, and its remaining argument
 * tokens.
 */
package com.dradarix.horcrux.command;

import java.util.List;

public class Command {
    private String name;
    private List<String> args;

    public Command(String name, List<String> args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public List<String> getArgs() {
        return args;
    }
}
