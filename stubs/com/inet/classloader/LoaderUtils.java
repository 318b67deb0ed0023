package com.inet.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host server: helpers of the class loaders.
 */
public class LoaderUtils
{
    /**
     * Lists the jar files of a folder.
     * @param path the folder
     * @return the URLs of its .jar files, sorted by name
     */
    public static List<URL> getLibDirectoryJars( String path )
    {
        List<URL> jars = new ArrayList<>();
        File[] files = new File( path ).listFiles( ( dir, name ) -> name.toLowerCase().endsWith( ".jar" ) );
        if( files != null )
        {
            Arrays.sort( files );
            for( File file : files )
            {
                try
                {
                    jars.add( file.toURI().toURL() );
                }
                catch( MalformedURLException ex )
                {
                    throw new IllegalStateException( ex );
                }
            }
        }
        return jars;
    }
}
