/*
 * Starts the example host once on a free port over a temporary server directory of tiny jars and a
 * plugin zip. It then calls the servlets over HTTP and checks the library list, the package map,
 * the licence refusal, /lib serving and the remote designer page. The start method writes the
 * files and sets server.dir before ExampleHost.start. The get helper stores each response code in
 * the shared static status, so every status assertion must follow its own get call.
 */
package com.inet.remote.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.inet.example.ExampleHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Scanner;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the servlets, over HTTP through the example host on a server directory with a few small jars.
 */
public class RemoteDesignerHttpTest
{

    /**
     * JUnit fills this static temp directory before the BeforeAll method runs and removes it after
     * the last test.
     */
    @TempDir
    static Path serverDir;

    private static Server server;

    /**
     * Holds the code of the most recent get only, and it is overwritten by the next request.
     */
    private static int status;

    /**
     * Writes a jar holding one empty entry, whose name gives the package the package map reports.
     * Its manifest has Class-Path only when classPath is not null, and parent folders are created
     * first.
     */
    private static void jar( String path, String classPath, String entry ) throws IOException
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue( "Manifest-Version", "1.0" );
        if( classPath != null )
        {
            manifest.getMainAttributes().putValue( "Class-Path", classPath );
        }
        File file = serverDir.resolve( path ).toFile();
        file.getParentFile().mkdirs();
        try( JarOutputStream out = new JarOutputStream( new FileOutputStream( file ), manifest ) )
        {
            out.putNextEntry( new JarEntry( entry ) );
        }
    }

    private static String get( String path ) throws IOException
    {
        // The port comes from the first connector, since port 0 let the server pick a free one.
        HttpURLConnection connection = (HttpURLConnection)new URL( "http://localhost:"
                        + ((NetworkConnector)server.getConnectors()[0]).getLocalPort() + path ).openConnection();
        status = connection.getResponseCode();
        // Codes of 400 and above are read from the error stream. The \A delimiter returns the
        // whole body as one token, or an empty string for an empty body.
        try( InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        Scanner scanner = new Scanner( in, "UTF-8" ) )
        {
            return scanner.useDelimiter( "\\A" ).hasNext() ? scanner.next() : "";
        }
    }

    @BeforeAll
    public static void start() throws Exception
    {
        jar( "lib/a.jar", null, "com/acme/a/A.class" );
        // jna.jar is expected in the library list, but its package com.sun.jna is not in the
        // package map.
        jar( "lib/jna.jar", null, "com/sun/jna/N.class" );
        // The Class-Path names x/listed.jar and a dot, yet listed.jar is left out of the expected
        // library list while extra.jar is in it.
        jar( "WEB-INF/lib/ClearReports.jar", "x/listed.jar .", "com/acme/core/C.class" );
        jar( "WEB-INF/lib/listed.jar", null, "com/acme/listed/L.class" );
        jar( "WEB-INF/lib/extra.jar", null, "com/acme/extra/E.class" );
        // The chart plugin's zip; chart is loaded with the designer flag and is expected as the
        // plugins entry.
        jar( "plugins/chart.zip", null, "chart.txt" );
        System.setProperty( "server.dir", serverDir.toString() );
        // Port 0 picks a free port. chart and maps get the designer flag, and remotegui brings the
        // page.
        server = ExampleHost.start( 0, "reporting;remotegui;chart:designer;maps:designer" );
    }

    @AfterAll
    public static void stop() throws Exception
    {
        server.stop();
    }

    @Test
    public void libraryListAndPackages() throws Exception
    {
        // The list is one space-separated line and is compared as a set to ignore order. Jars from
        // lib and WEB-INF/lib both appear under ../../lib/, relative to /jnlp/designer.
        assertEquals( new HashSet<>( Arrays.asList( "../../lib/a.jar", "../../lib/jna.jar", "../../lib/ClearReports.jar",
                                                    "../../lib/extra.jar" ) ),
                      new HashSet<>( Arrays.asList( get( "/jnlp/designer?getjnlplibrarylist" ).split( " " ) ) ) );

        Properties packages = new Properties();
        // The package map is an XML properties document mapping each package to its jar, plus
        // plugins to chart.
        packages.loadFromXML( new ByteArrayInputStream( get( "/jnlp/designer?getlibpackages" ).getBytes( StandardCharsets.UTF_8 ) ) );
        Properties expected = new Properties();
        expected.setProperty( "com.acme.a", "../../lib/a.jar" );
        expected.setProperty( "com.acme.core", "../../lib/ClearReports.jar" );
        expected.setProperty( "com.acme.extra", "../../lib/extra.jar" );
        expected.setProperty( "plugins", "chart" );
        assertEquals( expected, packages );
    }

    @Test
    public void jnlpAndClientNeedTheLicence() throws Exception
    {
        for( String path : new String[] { "/jnlp/designer", "/designer/client" } )
        {
            // Without a Plus licence, both the JNLP request and the client download answer 403
            // with a page naming the Plus licence.
            assertTrue( get( path ).contains( "Plus licence" ) );
            assertEquals( 403, status, path );
        }
    }

    @Test
    public void libServesBothLibFolders() throws Exception
    {
        // A jar body starts with the zip signature PK. extra.jar lies only in WEB-INF/lib, so the
        // second request checks the fallback folder.
        assertTrue( get( "/lib/a.jar" ).startsWith( "PK" ) );
        assertEquals( 200, status );
        assertTrue( get( "/lib/extra.jar" ).startsWith( "PK" ) );
        assertEquals( 200, status );
        get( "/lib/none.jar" );
        // A name found in neither folder gives 404.
        assertEquals( 404, status );
    }

    @Test
    public void remoteDesignerPage() throws Exception
    {
        String page = get( "/remotedesigner" );
        assertEquals( 200, status );
        // The page loads the combined script and links the client download relative to its own
        // path.
        assertTrue( page.contains( "<script src=\"/remotegui/remotedesigner.app.js\">" ) && page.contains( "../designer/client" ), page );
        assertTrue( get( "/remotedesigner/remoteDesignerDownload.png" ).contains( "PNG" ) );
        assertEquals( 200, status );
        // Below /remotedesigner only known files are served, and other names answer 404 with
        // AccessDeniedOrFileNotExists.
        assertTrue( get( "/remotedesigner/other.png" ).contains( "AccessDeniedOrFileNotExists" ) );
        assertEquals( 404, status );

        // The combined script holds the module, the controller and the messages object.
        String script = get( "/remotegui/remotedesigner.app.js" );
        assertTrue( script.contains( "angular.module( 'remotedesigner', [] )" ) && script.contains( "RemoteDesignerController" )
                        && script.contains( "messages[\"title\"] = \"Remote Designer\"" ), script );
    }

}
