package com.inet.example;

import com.inet.file.CombinedFileDescription;
import com.inet.file.FileCombiner;
import com.inet.http.PluginServlet;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.help.HelpProviderImpl;
import com.inet.remote.designer.RemoteDesignerServerPlugin;
import com.inet.remote.gui.IModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Stand-in for the host server: the example host that loads the remote designer plugin and serves its servlets with
 * Jetty. Settings: the system properties server.dir (see BaseLocator), server.port and server.plugins.
 */
public class ExampleHost
{
    /**
     * Starts the host with the settings of the system properties.
     * @param args not used
     * @throws Exception if the server cannot start
     */
    public static void main( String[] args ) throws Exception
    {
        start( Integer.getInteger( "server.port", 8080 ),
               System.getProperty( "server.plugins", "reporting;adhoc;remotegui;help" ) ).join();
    }

    /**
     * Loads the plugin and starts the server.
     * @param port the HTTP port, 0 for any free one
     * @param plugins the other loaded plugins, ';'-separated; "id:designer" gives a plugin the designer flag
     * @return the started server
     * @throws Exception if the server cannot start
     */
    public static Server start( int port, String plugins ) throws Exception
    {
        ServerPluginManager manager = new ServerPluginManager();
        manager.load( RemoteDesignerServerPlugin.class.getAnnotation( PluginInfo.class ).id(), new HashSet<>() );
        for( String plugin : plugins.split( ";" ) )
        {
            String[] idAndFlags = plugin.trim().split( ":" );
            if( !idAndFlags[0].isEmpty() )
            {
                manager.load( idAndFlags[0], new HashSet<>( Arrays.asList( idAndFlags ).subList( 1, idAndFlags.length ) ) );
            }
        }
        RemoteDesignerServerPlugin designerPlugin = new RemoteDesignerServerPlugin();
        designerPlugin.init( manager );
        HelpProviderContainer help = new HelpProviderContainer();
        designerPlugin.registerHelp( help );
        designerPlugin.registerExtension( manager );

        ServletContextHandler context = new ServletContextHandler( ServletContextHandler.SESSIONS );
        for( PluginServlet servlet : manager.get( PluginServlet.class ) )
        {
            System.out.println( "servlet " + servlet.getPathSpec() );
            context.addServlet( new ServletHolder( servlet ), servlet.getPathSpec() + "/*" );
        }
        for( IModule module : manager.get( IModule.class ) )
        {
            System.out.println( "module " + module.getName() );
        }
        List<CombinedFileDescription> files = new ArrayList<>( manager.get( CombinedFileDescription.class ) );
        for( CombinedFileDescription file : files )
        {
            System.out.println( "combined file /" + file.getGroup() + "/" + file.getName() );
        }
        for( HelpProviderImpl provider : help.getProviders() )
        {
            System.out.println( "help " + provider.getKey() );
        }
        FileCombiner.CombinedFile angular = new FileCombiner.CombinedFile( "application/javascript; charset=utf-8" );
        angular.add( ExampleHost.class.getResource( "/META-INF/resources/webjars/angularjs/1.8.2/angular.min.js" ) );
        files.add( new CombinedFileDescription( "remotegui", "angular.min.js", angular ) );
        for( CombinedFileDescription file : files )
        {
            context.addServlet( new ServletHolder( new HttpServlet()
            {
                @Override
                protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws IOException
                {
                    resp.setContentType( file.getFile().getContentType() );
                    resp.getWriter().write( file.getFile().getContent() );
                }
            } ), "/" + file.getGroup() + "/" + file.getName() );
        }

        Server server = new Server( port );
        server.setHandler( context );
        server.start();
        return server;
    }
}
