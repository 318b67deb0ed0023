package com.inet.remote.gui.angular;

import com.inet.http.PluginServlet;

import java.io.IOException;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the host server: the servlet of a page of the web GUI and the files below it.
 */
public abstract class AngularApplicationServlet extends HttpServlet implements PluginServlet
{
    private final String path;

    /**
     * Creates the servlet.
     * @param path the path of the page, e.g. "/remotedesigner"
     */
    public AngularApplicationServlet( String path )
    {
        this.path = path;
    }

    /**
     * @return the path of the page
     */
    public String getPath()
    {
        return path;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getPathSpec()
    {
        return path;
    }

    @Override
    protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws IOException
    {
        String pathInfo = req.getPathInfo();
        handleGet( req, resp, pathInfo == null ? null : pathInfo.substring( 1 ), new HashMap<>() );
    }

    /**
     * Answers a GET request.
     * @param req the request
     * @param resp the response
     * @param requestedFile the path below the page without its leading slash, or null for the page itself
     * @param replace the replacements for the template
     * @throws IOException if the answer cannot be sent
     */
    public abstract void handleGet( HttpServletRequest req, HttpServletResponse resp, String requestedFile,
                                    HashMap<String, String> replace ) throws IOException;
}
