/*
 * Starts and stops the example host with a plugin list. It then reads back from the plugin manager
 * the servlet path specs, module names and combined file names in registration order. Comparing
 * two plugin lists shows that the page servlet, module and script appear only when remotegui is
 * loaded.
 */
package com.inet.remote.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.inet.example.ExampleHost;
import com.inet.file.CombinedFileDescription;
import com.inet.http.PluginServlet;
import com.inet.plugin.ServerPluginManager;
import com.inet.remote.gui.IModule;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/**
 * The plugin's registrations, started as the example host starts it.
 */
public class RemoteDesignerServerPluginTest
{

    private static List<String> register( String plugins ) throws Exception
    {
        // Stopping at once is enough, since only registrations read from
        // ServerPluginManager.getInstance are checked.
        Server server = ExampleHost.start( 0, plugins );
        server.stop();
        ServerPluginManager manager = ServerPluginManager.getInstance();
        // The lists keep registration order, so the equality below also checks order.
        List<String> names = manager.get( PluginServlet.class ).stream().map( PluginServlet::getPathSpec ).collect( Collectors.toList() );
        manager.get( IModule.class ).forEach( module -> names.add( "module " + module.getName() ) );
        manager.get( CombinedFileDescription.class ).forEach( file -> names.add( file.getName() ) );
        return names;
    }

    @Test
    public void registersServletsAndWithRemoteGuiThePage() throws Exception
    {
        assertEquals( Arrays.asList( "/jnlp/designer", "/designer/client", "/core", "/lib", "/remotedesigner",
                                     "module remotedesigner", "remotedesigner.app.js" ),
                      register( "reporting;adhoc;remotegui;help" ) );
        // Without remotegui the four servlets remain, but there is no page servlet, module or
        // script.
        assertEquals( Arrays.asList( "/jnlp/designer", "/designer/client", "/core", "/lib" ), register( "reporting;adhoc;help" ) );
    }

}
