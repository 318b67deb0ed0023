/*
 * Serves the remote designer web page under "/remotedesigner". An empty or root request gets the
 * HTML page template together with its app script. One named PNG is served as a static resource,
 * and any other file name gets an access-denied-or-not-found error. Resources are looked up
 * relative to this class.
 */
package com.inet.remote.designer.module;

import com.inet.error.BaseErrorCode;
import com.inet.remote.gui.angular.AngularApplicationServlet;
import com.inet.remote.gui.angular.AngularContentService;
import com.inet.remote.gui.angular.ModuleMetaData;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to handle requests for page /remotedesigner and files inside of this path.
 *
 */
public class RemoteDesignerServlet extends AngularApplicationServlet
{

    /**
     * Default constructor
     */
    public RemoteDesignerServlet()
    {
        // The error branch in handleGet repeats this same path literal, so both must change
        // together.
        super( "/remotedesigner" );
    }

    @Override
    public void handleGet( HttpServletRequest req, HttpServletResponse resp, String requestedFile,
                              HashMap<String, String> replace )
            throws IOException
    {
        // Null is tested first so trim() is never called on null; trimming makes "", "  " and " /
        // " all load the start page.
        if( requestedFile == null || requestedFile.trim().isEmpty() || requestedFile.trim().equals( "/" ) )
        {
            //load initial page
            ModuleMetaData metaData = new ModuleMetaData( getPath(), getClass().getResource( "remotedesignerpage.html" ));
            // The script is added to the metadata before serveTemplate receives it.
            metaData.addJsPath( "remotedesigner.app.js" );
            AngularContentService.serveTemplate( req, resp, null, metaData );
        }
        else if( requestedFile.equals( "remoteDesignerDownload.png" ) )
        {
            // Exact, case-sensitive and untrimmed name match; the image is read from the images
            // folder beside this class.
            AngularContentService.serveStaticContent( req, resp, getClass().getResource( "images/remoteDesignerDownload.png" ), getPath(), true );
        }
        else
        {
            //send error
            AngularContentService.handleError( req, resp, requestedFile, "/remotedesigner",
                                               BaseErrorCode.AccessDeniedOrFileNotExists, null );

        }
    }

}
