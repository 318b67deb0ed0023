/*
 * Serves a Java Web Start descriptor for the designer client, along with the files that client
 * downloads, all under one path spec. The service method decides what to send from the request.
 * The library-list and package-map queries are answered before any license check. Both are built
 * by getLibraryFiles, which collects jars from the server lib folder and from WEB-INF/lib and keys
 * each one by a path relative to this servlet. All other requests need a plus license. The root
 * path returns the descriptor XML. Deeper paths go to designer-flagged plugin locations or to this
 * plugin's own static files, and anything else gets a not-found reply.
 */
package com.inet.remote.designer;

import com.inet.classloader.BaseLocator;
import com.inet.classloader.LoaderUtils;
import com.inet.http.PluginServlet;
import com.inet.http.error.ServletErrorHandler;
import com.inet.jnlp.JnlpDescriptor;
import com.inet.jnlp.JnlpFactory;
import com.inet.jnlp.JnlpProperty;
import com.inet.lib.util.IOFunctions;
import com.inet.logging.LogManager;
import com.inet.plugin.ServerPluginDescription;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.fs.ResourceFile;
import com.inet.report.ReportExceptionFactory;
import com.inet.report.config.LicenseKeyInfo;
import com.inet.report.i18n.ReportErrorCode;
import com.inet.shared.servlet.ServletUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.Nonnull;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet that is responsible for generating and displaying jnlp files.
 */
public class DesignerJnlpServlet extends HttpServlet implements PluginServlet
{

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getPathSpec()
    {
        // Sub-paths under this spec reach service as path info; a missing path or "/" yields the
        // descriptor.
        return "/jnlp/designer";
    }

    @Override
    public void service( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
    {
        // Both query flags are tested before the license check, so the library list and the
        // package map are sent whatever license is active.
        if( req.getParameter( "getjnlplibrarylist" ) != null )
        {
            // get the libs
            HashMap<String, File> files = getLibraryFiles();

            // create a string with all lib files
            StringBuilder response = new StringBuilder();
            // Keys are joined by single spaces with no trailing separator, e.g. two jars give
            // "../../lib/a.jar ../../lib/b.jar"; since the map is a HashMap, the order is not
            // fixed.
            for( String libPath : files.keySet() )
            {
                if( response.length() > 0 )
                {
                    response.append( ' ' );
                }
                response.append( libPath );
            }

            // send the response as text file
            byte[] bytes = response.toString().getBytes( "UTF-8" );
            ServletUtils.checkLastModified( req, resp, System.currentTimeMillis(), -1 );
            resp.setContentType( "text/plain" );
            // The length is the UTF-8 byte count rather than the character count, so paths with
            // non-ASCII names are sized correctly.
            resp.setContentLength( bytes.length );
            resp.setStatus( HttpServletResponse.SC_OK );
            ServletOutputStream out = resp.getOutputStream();
            out.write( bytes );
            out.close();

        }
        else if( req.getParameter( "getlibpackages" ) != null )
        {
            // write the file list as packages
            Properties properties = getLibPackages();

            // send the response as xml
            ServletUtils.checkLastModified( req, resp, System.currentTimeMillis(), -1 );
            resp.setContentType( "text/xml; charset=utf-8" );
            resp.setStatus( HttpServletResponse.SC_OK );
            ServletOutputStream out = resp.getOutputStream();
            // The properties map each package name to a jar path and are written as XML declaring
            // UTF-8, with no comment header.
            properties.storeToXML( out, null, "UTF-8" );
            out.close();

        }
        else if( !LicenseKeyInfo.getCurrent().isPlus() )
        {
            // send an error page
            resp.setStatus( 403 );
            // This error page, built from the plus-version-required report error, goes with the
            // 403 status set just above.
            ServletErrorHandler.sendErrorPage( req, resp,
                                               ReportExceptionFactory.createReportException( ReportErrorCode.plusVersionRequired ) );
        }
        else
        {
            String pathInfo = req.getPathInfo();
            JnlpDescriptor descriptor = null;
            // Only a missing path or "/" creates a descriptor; any other path leaves it null and
            // falls through to static file serving below.
            if( pathInfo == null || pathInfo.equals( "/" ) )
            {
                // send the JNLP for the designer
                JnlpFactory factory = JnlpFactory.create( "Acme Designer", "JnlpDesigner.jar",
                                                          "com.inet.designer.jnlp.JnlpDesigner" );
                descriptor = factory.createDescriptor( "Acme Designer" );
            }
            if( descriptor != null )
            {
                // The lambda needs an effectively final reference, because descriptor is assigned
                // twice above.
                final JnlpDescriptor target = descriptor;
                // The handler sees each query parameter not starting with "jnlp." before the
                // default rule, and returning true stops it from becoming a plain argument. For
                // "--open" the decoded value is URL-encoded again, e.g. "--open=a%20b" arrives as
                // "a b" and becomes the argument "--openUTF8encoded=a+b".
                descriptor.applyRequest( req, ( key, val ) -> {
                    if( "--open".equals( key ) )
                    {
                        // replace the --open parameter with its UTF-8 encoded variant
                        try
                        {
                            target.getApplicationDescriptor().addArgument( "--openUTF8encoded=" + URLEncoder.encode( val, "UTF-8" ) );
                        }
                        catch( UnsupportedEncodingException ex )
                        {
                            throw new IllegalStateException( ex );
                        }
                        return true;
                    }
                    return false;
                } );
                // getRequestURL carries no query string; the trailing slash lets relative icon
                // paths resolve beneath it and keeps the codebase and the property below
                // identical.
                String url = req.getRequestURL().toString();
                if( !url.endsWith( "/" ) )
                {
                    url += "/";
                }
                // set the codebase to the request URL
                descriptor.setCodebase( url );
                // toXml writes properties into the resources block and then empties the list, so
                // this one must be added before serializing; any "jnlp." query parameters were
                // already added by applyRequest.
                descriptor.addJnlpProperty( new JnlpProperty( "jnlp.codebase", url ) );
                // add icons for application
                descriptor.addIcon( "Linux", "../../favicon.ico" );
                descriptor.addIcon( "Windows", "../../favicon.ico" );
                descriptor.addIcon( "Mac", "../../favicon.icns" );
                // serialize and send
                String xml = descriptor.toXml();
                if( xml != null )
                {
                    byte[] bytes = xml.getBytes( "UTF-8" );
                    // The attachment disposition with a .jnlp name and the JNLP MIME type make the
                    // browser hand the file to a Web Start launcher rather than display it.
                    resp.setHeader( "content-disposition", "attachment; filename=\"designer.jnlp\"" );
                    resp.setContentType( "application/x-java-jnlp-file" );
                    resp.setContentLength( bytes.length );
                    resp.getOutputStream().write( bytes );
                }
                // Returning here keeps the descriptor response from being followed by static file
                // handling.
                return;
            }

            // other files
            if( pathInfo != null && pathInfo.length() > 1 )
            {
                if( pathInfo.startsWith( "/plugins/" ) )
                {
                    // 9 is the length of "/plugins/", so "/plugins/foo" leaves "foo", which is
                    // then looked up as a plugin id.
                    String remainingPath = pathInfo.substring( 9 );
                    // allow access to server plugins
                    if( servePluginFile( remainingPath, req, resp ) )
                    {
                        return;
                    }
                }
                // When no designer plugin matched, the path without its leading slash is looked up
                // among the files of the "remotedesigner" plugin.
                ResourceFile file = ServerPluginManager.getInstance().getPluginFile( "remotedesigner",
                                                                                     pathInfo.substring( 1 ) );
                if( file != null )
                {
                    ServletUtils.sendStaticContent( file, req, resp );
                    return;
                }
            }
            // Reached when neither a designer plugin nor a plugin file matched the path.
            ServletUtils.sendFileNotExist( req, resp );
        }
    }

    /**
     * Try to serve a plugin file.
     *
     * @param remainingPath path inside the plugin file
     * @param req request
     * @param resp response
     * @return true if the file was served
     * @throws IOException if errors occurs
     */
    private boolean servePluginFile( String remainingPath, HttpServletRequest req, HttpServletResponse resp )
            throws IOException
    {
        // Only a plugin flagged "designer" is served, and the response is the content at its
        // location URL; any other id returns false so the caller tries the plugin's own files.
        ServerPluginDescription pluginDescription = ServerPluginManager.getInstance()
                .getPluginDescription( remainingPath );
        if( pluginDescription != null && pluginDescription.getFlags().contains( "designer" ) )
        {
            ServletUtils.sendStaticContent( pluginDescription.getLocation().getURL(), req, resp );
            return true;
        }
        return false;
    }

    /**
     * Maps a servlet-relative path such as "../../lib/name.jar" to its local jar file. The lib
     * folder under the base directory is read first and WEB-INF/lib second. Both use the same
     * prefix, so a WEB-INF jar with the same relative name replaces the earlier entry.
     */
    private HashMap<String, File> getLibraryFiles()
    {
        final ResourceFile baseDir = BaseLocator.getBaseDirectory();
        final String dir = baseDir.getAbsolutePath() + File.separatorChar;

        // fill libPath with the absolute system path to the standard server lib path
        String libPath = "";
        {
            // When the base directory has no lib folder, the servlet context's real path is tried;
            // if neither is a directory, libPath stays empty and the section below is skipped.
            File lib = new File( dir + "lib" );
            if( !lib.isDirectory() )
            {
                String realLib = getServletContext().getRealPath( "lib" );
                if( realLib != null )
                {
                    lib = new File( realLib );
                }
            }
            if( lib.isDirectory() )
            {
                libPath = lib.getAbsolutePath();
            }
        }

        // add all jar files from the normal server lib path
        HashMap<String, File> files = new HashMap<>();
        if( libPath.length() > 0 )
        {
            List<URL> jars = LoaderUtils.getLibDirectoryJars( libPath );
            for( URL jar : jars )
            {
                // Only file-protocol URLs can be turned into local paths; all other jar URLs are
                // skipped.
                if( "file".equalsIgnoreCase( jar.getProtocol() ) )
                {
                    File file = IOFunctions.getFile( jar );
                    String localFileName = file.getPath();
                    // Jars outside libPath are dropped. For libPath "/srv/lib" and the file
                    // "/srv/lib/ext/x.jar", the rest "/ext/x.jar" loses its leading separator and
                    // becomes "../../lib/ext/x.jar".
                    if( localFileName.startsWith( libPath ) )
                    {
                        int size = libPath.length();
                        String relPath = localFileName.substring( size );
                        if( relPath.startsWith( File.separator ) )
                        {
                            relPath = relPath.substring( 1 );
                        }
                        relPath = "../../lib/" + relPath.replace( File.separatorChar, '/' );
                        files.put( relPath, file );
                    }
                }
            }
        }

        // fill secondLib with the absolute system path to the standard server WEB-INF/lib path
        String secondLib = "";
        {
            File lib2 = new File( dir + "WEB-INF/lib" );
            if( !lib2.isDirectory() )
            {
                String realLib = getServletContext().getRealPath( "WEB-INF/lib" );
                if( realLib != null )
                {
                    lib2 = new File( realLib );
                }
            }
            if( lib2.isDirectory() )
            {
                secondLib = lib2.getAbsolutePath();
            }
        }

        // load the jars from the WEB-INF/lib that are not listed in the Class-Path of ClearReports.jar
        if( secondLib.length() > 0 )
        {
            // ignoreJars stays null unless the jar exists and its manifest has a Class-Path; in
            // that case no WEB-INF/lib jar is added at all.
            Set<String> ignoreJars = null;
            final File clearReports = new File( secondLib, "ClearReports.jar" );
            if( clearReports.isFile() )
            {
                try
                {
                    JarFile clearReportsJar = new JarFile( clearReports );
                    Manifest mf = clearReportsJar.getManifest();
                    Attributes a = mf.getMainAttributes();
                    if( a != null )
                    {
                        String classpath = a.getValue( "Class-Path" );
                        if( classpath != null )
                        {
                            // Removes each line break that is followed by whitespace, so wrapped
                            // entries join up before the split on spaces.
                            classpath = classpath.replaceAll( "\\r*\\n\\s+", "" );
                            ignoreJars = new HashSet<>();

                            // Each entry is cut to its last path segment and lowercased, e.g.
                            // "lib/Foo.jar" becomes "foo.jar"; an entry ending in "/" is kept
                            // whole, and "." is skipped.
                            for( String clItem : classpath.split( " " ) )
                            {
                                if( clItem.length() != 0 )
                                {
                                    // cut the path to the last '/'
                                    int index = clItem.lastIndexOf( '/' );
                                    // do not cut entries that have / as last character
                                    if( index >= 0 && index < clItem.length() - 1 )
                                    {
                                        clItem = clItem.substring( index + 1 );
                                    }
                                    // ignore '.' entries as they are not jar files
                                    if( !clItem.equals( "." ) )
                                    {
                                        ignoreJars.add( clItem.toLowerCase() );
                                    }
                                }
                            }
                        }
                    }
                    clearReportsJar.close();
                }
                catch( IOException ex )
                {
                    // An unreadable jar or manifest is logged and then left as it is: if
                    // ignoreJars was already filled it is used, otherwise it stays null and
                    // WEB-INF/lib is skipped.
                    LogManager.getConfigLogger().error( ex );
                }
            }

            if( ignoreJars != null )
            {
                List<URL> jars = LoaderUtils.getLibDirectoryJars( secondLib );
                for( URL jar : jars )
                {
                    if( "file".equalsIgnoreCase( jar.getProtocol() ) )
                    {
                        File file = IOFunctions.getFile( jar );
                        String localFileName = file.getPath();
                        if( localFileName.startsWith( secondLib ) )
                        {
                            int size = secondLib.length();
                            String relPath = localFileName.substring( size );
                            if( relPath.startsWith( File.separator ) )
                            {
                                relPath = relPath.substring( 1 );
                            }
                            // The comparison is case-insensitive on the relative path; because
                            // Class-Path entries are reduced to bare names, only jars lying
                            // directly in WEB-INF/lib can match.
                            if( !ignoreJars.contains( relPath.toLowerCase() ) )
                            {
                                relPath = "../../lib/" + relPath.replace( File.separatorChar, '/' );
                                files.put( relPath, file );
                            }
                        }
                    }
                }
            }
        }
        return files;
    }

    /**
     * Maps each package, taken as the folder of a non-META-INF entry with slashes turned to dots,
     * to the relative path of the jar that holds it. Root entries map under the empty key. When
     * several jars hold the same package, the one read last wins, and HashMap order decides which
     * one that is.
     */
    private Properties getLibPackages()
    {
        HashMap<String, File> files = getLibraryFiles();
        Properties result = new Properties();
        for( Map.Entry<String, File> file : files.entrySet() )
        {
            String path = file.getKey();
            if( !path.endsWith( ".jar" ) )
            {
                continue; // only add known jars
            }
            // The suffix test excludes these three jars by name and also any jar whose name merely
            // ends with one of them.
            if( path.endsWith( "odbc.jar" ) || path.endsWith( "jna.jar" ) || path.endsWith( "ReportViewer.jar" ) )
            {
                continue;
            }
            try
            {
                ZipFile jarFile = new ZipFile( file.getValue() );
                Enumeration<? extends ZipEntry> e = jarFile.entries();
                while( e.hasMoreElements() )
                {
                    ZipEntry ze = e.nextElement();
                    String name = ze.getName();
                    if( name.startsWith( "META-INF/" ) || ze.isDirectory() )
                    {
                        continue;
                    }
                    int endIndex = name.lastIndexOf( '/' );
                    String packageName;
                    if( endIndex < 0 )
                    {
                        packageName = "";
                    }
                    else
                    {
                        packageName = name.substring( 0, endIndex );
                    }
                    packageName = packageName.replace( '/', '.' );
                    result.setProperty( packageName, path );
                }
                jarFile.close();
            }
            catch( IOException e )
            {
                // A jar that cannot be opened is logged as a warning and skipped, while the others
                // still contribute.
                LogManager.getConfigLogger().warn( e );
            }
        }

        // write all server plugins that support the designer
        ServerPluginManager pluginManager = ServerPluginManager.getInstance();
        StringBuilder plugins = new StringBuilder();
        // Collects loaded plugins flagged "designer" that have a location, joined with ';' and
        // with the final separator removed, e.g. "a;b"; the "plugins" key is set only when at
        // least one plugin matches.
        for( String pluginId : pluginManager.getLoadedPlugins() )
        {
            ServerPluginDescription pluginDescription = pluginManager.getPluginDescription( pluginId );
            if( pluginDescription.getFlags().contains( "designer" ) && pluginDescription.getLocation() != null )
            {
                plugins.append( pluginId ).append( ';' );
            }
        }
        if( plugins.length() > 0 )
        {
            result.setProperty( "plugins", plugins.substring( 0, plugins.length() - 1 ) );
        }

        return result;
    }

}
