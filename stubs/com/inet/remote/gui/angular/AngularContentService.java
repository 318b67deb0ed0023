package com.inet.remote.gui.angular;

import com.inet.error.BaseErrorCode;
import com.inet.lib.util.IOFunctions;
import com.inet.lib.util.StringFunctions;
import com.inet.shared.servlet.ServletUtils;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host server: serves the pages of the web GUI. AngularJS and the scripts of a page are the
 * combined files of the group "remotegui".
 */
public class AngularContentService
{
    /**
     * Sends a page that loads AngularJS and the page's scripts, with the template as its body.
     * @param req the request
     * @param resp the response
     * @param replacements texts to replace in the template, null here: the stand-in replaces none
     * @param metaData the template and scripts of the page
     * @throws IOException if the template cannot be read or sent
     */
    public static void serveTemplate( HttpServletRequest req, HttpServletResponse resp,
                                      Map<String, String> replacements, ModuleMetaData metaData )
            throws IOException
    {
        String context = req.getContextPath();
        StringBuilder page = new StringBuilder( "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n" );
        page.append( "<base href=\"" ).append( context ).append( metaData.getPath() ).append( "/\">\n" );
        page.append( "<script src=\"" ).append( context ).append( "/remotegui/angular.min.js\"></script>\n" );
        for( String js : metaData.getJsPaths() )
        {
            page.append( "<script src=\"" ).append( context ).append( "/remotegui/" ).append( js )
                .append( "\"></script>\n" );
        }
        String template = new String( IOFunctions.readBytes( metaData.getTemplate() ), StandardCharsets.UTF_8 );
        page.append( "</head><body>\n" ).append( template ).append( "</body></html>\n" );
        resp.setContentType( "text/html; charset=utf-8" );
        resp.getWriter().write( page.toString() );
    }

    /**
     * Sends a resource of a page.
     * @param req the request
     * @param resp the response
     * @param url the resource
     * @param path the path of the page
     * @param cache whether the client may cache it
     * @throws IOException if it cannot be read or sent
     */
    public static void serveStaticContent( HttpServletRequest req, HttpServletResponse resp, URL url, String path,
                                           boolean cache ) throws IOException
    {
        if( !cache )
        {
            resp.setHeader( "Cache-Control", "no-cache" );
        }
        ServletUtils.sendStaticContent( url, req, resp );
    }

    /**
     * Answers 404 with the error code and the requested file.
     * @param req the request
     * @param resp the response
     * @param requestedFile the requested file
     * @param path the path of the page
     * @param code the error code
     * @param cause the cause, or null
     * @throws IOException if it cannot be sent
     */
    public static void handleError( HttpServletRequest req, HttpServletResponse resp, String requestedFile,
                                    String path, BaseErrorCode code, Throwable cause ) throws IOException
    {
        resp.setStatus( HttpServletResponse.SC_NOT_FOUND );
        resp.setContentType( "text/html; charset=utf-8" );
        resp.getWriter().write( "<html><body><h1>" + code + "</h1><p>"
                                + StringFunctions.encodeXML( path + "/" + requestedFile ) + "</p></body></html>" );
    }
}
