package com.inet.remote.designer;

import com.inet.classloader.BaseLocator;
import com.inet.http.PluginServlet;
import com.inet.plugin.fs.ResourceFile;
import com.inet.shared.servlet.ServletUtils;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet that serves the files of a folder of the server, e.g. the jars of the library list.
 */
public class PathServlet extends HttpServlet implements PluginServlet
{

    private final String path;

    /**
     * Creates the servlet for a folder.
     *
     * @param path the path of the servlet and of the folder in the base directory, e.g. "/lib"
     */
    public PathServlet( String path )
    {
        this.path = path;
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

    /**
     * Sends the requested file from the folder, else from the same folder in WEB-INF.
     */
    @Override
    protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws IOException
    {
        String pathInfo = req.getPathInfo();
        if( pathInfo != null && pathInfo.length() > 1 )
        {
            String dir = BaseLocator.getBaseDirectory().getAbsolutePath();
            for( String folder : new String[] { path, "/WEB-INF" + path } )
            {
                File file = new File( dir + folder + pathInfo );
                if( file.isFile() )
                {
                    ServletUtils.sendStaticContent( new ResourceFile( file ), req, resp );
                    return;
                }
            }
        }
        ServletUtils.sendFileNotExist( req, resp );
    }

}
