package com.inet.logging;

/**
 * Stand-in for the host server: the loggers of the server.
 */
public class LogManager
{
    private static final Logger CONFIG = new Logger( "config" );

    /**
     * @return the logger of the configuration
     */
    public static Logger getConfigLogger()
    {
        return CONFIG;
    }
}
