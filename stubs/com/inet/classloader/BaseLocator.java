package com.inet.classloader;

import com.inet.plugin.fs.ResourceFile;

import java.io.File;

/**
 * Stand-in for the host server: locates the server's base directory, the system property server.dir or else the
 * working directory.
 */
public class BaseLocator
{
    /**
     * @return the base directory of the server
     */
    public static ResourceFile getBaseDirectory()
    {
        return new ResourceFile( new File( System.getProperty( "server.dir", System.getProperty( "user.dir" ) ) ) );
    }
}
