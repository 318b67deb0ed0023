package com.inet.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Stand-in for the host server: file helpers.
 */
public class IOFunctions
{
    /**
     * @param url a file URL
     * @return the file of the URL
     */
    public static File getFile( URL url )
    {
        try
        {
            return new File( url.toURI() );
        }
        catch( URISyntaxException ex )
        {
            return new File( url.getPath() );
        }
    }

    /**
     * @param url a resource
     * @return the content of the resource
     * @throws IOException if it cannot be read
     */
    public static byte[] readBytes( URL url ) throws IOException
    {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try( InputStream in = url.openStream() )
        {
            byte[] buffer = new byte[8192];
            for( int count; (count = in.read( buffer )) > 0; )
            {
                data.write( buffer, 0, count );
            }
        }
        return data.toByteArray();
    }
}
