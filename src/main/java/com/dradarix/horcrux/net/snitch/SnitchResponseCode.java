/*
 * Named integer values for the code field of API responses.
 */
package com.dradarix.horcrux.net.snitch;

public class SnitchResponseCode {
    public static final int SUCCESS = 0;
    public static final int NO_SUCH_EMAIL_IN_THE_TEAM = 9;
    public static final int NO_SUCH_EMAIL_OR_PHONE_IN_THE_REAM = 404;
    public static final int NO_TEAM_FOR_THE_EMAIL = 189;
}
