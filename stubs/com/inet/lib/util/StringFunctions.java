package com.inet.lib.util;

/**
 * Stand-in for the host's com.inet.lib.util.StringFunctions, which no registry serves; holds only
 * the member that the bean calls.
 */
public class StringFunctions {

    /**
     * Makes a message for a user from an exception.
     *
     * @param th the exception
     * @return its message, or its class's simple name where it has none
     */
    public static String getUserFriendlyErrorMessage( Throwable th ) {
        String msg = th.getMessage();
        return msg == null || msg.isEmpty() ? th.getClass().getSimpleName() : msg;
    }
}
