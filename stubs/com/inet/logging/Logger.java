package com.inet.logging;

/**
 * Stand-in for the host server: a logger that writes to the standard error stream.
 */
public class Logger
{
    private final String name;

    /**
     * Creates the logger.
     * @param name the name of the logger
     */
    public Logger( String name )
    {
        this.name = name;
    }

    /**
     * @param th the error to log
     */
    public void error( Throwable th )
    {
        System.err.println( "[" + name + "] ERROR " + th );
    }

    /**
     * @param th the warning to log
     */
    public void warn( Throwable th )
    {
        System.err.println( "[" + name + "] WARN " + th );
    }
}
