package com.inet.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in for the host server: encoding helpers.
 */
public class EncodingFunctions
{
    /**
     * @param value a URL encoded parameter
     * @return the parameter decoded as UTF-8
     */
    public static String decodeUrlParameter( String value )
    {
        try
        {
            return URLDecoder.decode( value, "UTF-8" );
        }
        catch( UnsupportedEncodingException ex )
        {
            throw new IllegalStateException( ex );
        }
    }
}
