package com.inet.shared.servlet;

import com.inet.lib.util.IOFunctions;
import com.inet.plugin.fs.ResourceFile;

import java.io.IOException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host server: helpers of the servlets.
 */
public class ServletUtils
{
    /**
     * Sets the modification time of the response.
     * @param req the request
     * @param resp the response
     * @param lastModified the modification time in milliseconds
     * @param maxAge the seconds the client may cache it, -1 here: the stand-in sends no caching header
     */
    public static void checkLastModified( HttpServletRequest req, HttpServletResponse resp, long lastModified,
                                          long maxAge )
    {
        resp.setDateHeader( "Last-Modified", lastModified );
    }

    /**
     * Sends a file, with the content type of its name.
     * @param file the file
     * @param req the request
     * @param resp the response
     * @throws IOException if it cannot be read or sent
     */
    public static void sendStaticContent( ResourceFile file, HttpServletRequest req, HttpServletResponse resp )
            throws IOException
    {
        sendStaticContent( file.getURL(), req, resp );
    }

    /**
     * Sends a resource, with the content type of its name, or 404 if it is null.
     * @param url the resource
     * @param req the request
     * @param resp the response
     * @throws IOException if it cannot be read or sent
     */
    public static void sendStaticContent( URL url, HttpServletRequest req, HttpServletResponse resp )
            throws IOException
    {
        if( url == null )
        {
            sendFileNotExist( req, resp );
            return;
        }
        byte[] data = IOFunctions.readBytes( url );
        String type = req.getServletContext().getMimeType( url.getPath() );
        resp.setContentType( type != null ? type : "application/octet-stream" );
        resp.setContentLength( data.length );
        resp.getOutputStream().write( data );
    }

    /**
     * Answers 404.
     * @param req the request
     * @param resp the response
     * @throws IOException if it cannot be sent
     */
    public static void sendFileNotExist( HttpServletRequest req, HttpServletResponse resp ) throws IOException
    {
        resp.sendError( HttpServletResponse.SC_NOT_FOUND, "File not found: " + req.getRequestURI() );
    }
}
