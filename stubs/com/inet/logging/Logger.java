package com.inet.logging;

/**
 * Stand-in for the host's logger, which no registry serves: writes to standard error.
 */
public class Logger {

    private final String name;

    Logger( String name ) {
        this.name = name;
    }

    /**
     * Writes a throwable with its stack trace to standard error.
     *
     * @param th the throwable
     */
    public void error( Throwable th ) {
        System.err.println( "[" + name + "] ERROR" );
        th.printStackTrace();
    }
}
