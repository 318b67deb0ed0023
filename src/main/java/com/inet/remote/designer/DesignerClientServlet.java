/*
 * Serves the designer client jar as a download at /designer/client, but only under a Plus licence.
 * The licence check runs first and ends the request with a 403 error page. Otherwise the jar is
 * looked up among the files of the remotedesigner plugin. A missing file gives the not-found
 * response, and a found one goes out under the name designer.jar.
 */
package com.inet.remote.designer;

import com.inet.http.PluginServlet;
import com.inet.http.error.ServletErrorHandler;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.fs.ResourceFile;
import com.inet.report.ReportExceptionFactory;
import com.inet.report.config.LicenseKeyInfo;
import com.inet.report.i18n.ReportErrorCode;
import com.inet.shared.servlet.ServletUtils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet that hands out the designer client as a download.
 */
public class DesignerClientServlet extends HttpServlet implements PluginServlet
{

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getPathSpec()
    {
        return "/designer/client";
    }

    /**
     * Sends the designer client, the file JnlpDesigner.jar of this plugin.
     */
    @Override
    protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws IOException
    {
        // Status 403 is set before sendErrorPage because that method keeps whatever status the
        // caller set, so without it the error page would go out as 200.
        if( !LicenseKeyInfo.getCurrent().isPlus() )
        {
            // send an error page
            resp.setStatus( 403 );
            ServletErrorHandler.sendErrorPage( req, resp,
                                               ReportExceptionFactory.createReportException( ReportErrorCode.plusVersionRequired ) );
            return;
        }
        // The lookup is by plugin id and file name, and null means the plugin has no such file.
        ResourceFile file = ServerPluginManager.getInstance().getPluginFile( "remotedesigner", "JnlpDesigner.jar" );
        if( file == null )
        {
            ServletUtils.sendFileNotExist( req, resp );
            return;
        }
        // The attachment header makes the browser save the file as designer.jar instead of
        // JnlpDesigner.jar, and it must be set before sendStaticContent writes the body.
        resp.setHeader( "content-disposition", "attachment; filename=\"designer.jar\"" );
        ServletUtils.sendStaticContent( file, req, resp );
    }

}
