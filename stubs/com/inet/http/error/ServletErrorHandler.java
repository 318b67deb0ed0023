package com.inet.http.error;

import com.inet.lib.util.StringFunctions;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host server: sends error pages.
 */
public class ServletErrorHandler
{
    /**
     * Sends an HTML page with the message of the exception, with the status that the caller set.
     * @param req the request
     * @param resp the response
     * @param th the error
     * @throws IOException if the page cannot be written
     */
    public static void sendErrorPage( HttpServletRequest req, HttpServletResponse resp, Throwable th )
            throws IOException
    {
        resp.setContentType( "text/html; charset=utf-8" );
        resp.getWriter().write( "<html><body><h1>Error</h1><p>" + StringFunctions.encodeXML( th.getMessage() )
                                + "</p></body></html>" );
    }
}
