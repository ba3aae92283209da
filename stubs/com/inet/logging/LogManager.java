package com.inet.logging;

/**
 * Stand-in for the host's com.inet.logging.LogManager, which no registry serves; holds only the
 * member that the bean calls.
 */
public class LogManager {

    /**
     * Returns the logger of a name.
     *
     * @param name the logger's name
     * @return the logger
     */
    public static Logger getLogger( String name ) {
        return new Logger( name );
    }
}
