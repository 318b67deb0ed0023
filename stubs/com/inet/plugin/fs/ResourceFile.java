package com.inet.plugin.fs;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the host server: a file of the server.
 */
public class ResourceFile
{
    private final File file;

    /**
     * Creates the resource file.
     * @param file the file
     */
    public ResourceFile( File file )
    {
        this.file = file;
    }

    /**
     * @return the absolute path of the file
     */
    public String getAbsolutePath()
    {
        return file.getAbsolutePath();
    }

    /**
     * @return the URL of the file
     */
    public URL getURL()
    {
        try
        {
            return file.toURI().toURL();
        }
        catch( MalformedURLException ex )
        {
            throw new IllegalStateException( ex );
        }
    }
}
