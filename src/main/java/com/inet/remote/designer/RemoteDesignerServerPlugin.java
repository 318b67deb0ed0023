/*
 * Registers the remote designer as a server plugin. It provides a permission created at class load
 * and linked by the static block to two other permission keys, plus a help entry and four
 * servlets, including the descriptor servlet. The lifecycle hooks do nothing. The web GUI module,
 * its servlet and a combined JavaScript bundle are registered only when the "remotegui" plugin is
 * loaded.
 */
package com.inet.remote.designer;

import com.inet.file.CombinedFileDescription;
import com.inet.file.FileCombiner;
import com.inet.http.PluginServlet;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionChecker;
import com.inet.permissions.SystemPermissionManager;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.help.HelpProviderImpl;
import com.inet.remote.designer.module.DesignerGuiModule;
import com.inet.remote.designer.module.RemoteDesignerServlet;
import com.inet.remote.gui.IModule;

/**
 * Server plugin base.
 */
@PluginInfo(id = "remotedesigner", dependencies = "reporting;adhoc", optionalDependencies = "remotegui;help", description = "The Acme Designer is an advanced tool to create professional reports. The Remote Designer does not need to be installed when a Java VM is already available at the users computer.", description_de = "Mit Acme Designer können professionelle Berichte erstellt werden. Der Remote-Designer muss nicht installiert werden, wenn bereits eine Java-VM auf dem Computer des Benutzers verfügbar ist.", group = "applications", version = "18.1", icon = "com/inet/remote/designer/module/images/designer_48.png")
public class RemoteDesignerServerPlugin implements ServerPlugin
{
    /** The permission for "interface_remotedesigner" */
    public static final Permission PERMISSION_REMOTEDESIGNER = SystemPermissionManager.add( "interface_remotedesigner",
                                                                                           "reports", null, 5500, true,
                                                                                           RemoteDesignerServerPlugin.class );

    /**
     * Static initializers run in textual order, so the permission field above is already set when
     * it is registered here under the "interface_adhoc" and "interface_repository" keys.
     */
    static
    {
        SystemPermissionChecker.registerSharedPermission( "interface_adhoc", PERMISSION_REMOTEDESIGNER );
        SystemPermissionChecker.registerSharedPermission( "interface_repository", PERMISSION_REMOTEDESIGNER );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init( ServerPluginManager serverPluginManager )
    {
        // ignore
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        // ignore
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restart()
    {
        // ignore
    }

    /**
     * Adds the help link for the designer.
     * 
     * @param helpContainer the container to add the help providers
     */
    @Override
    public void registerHelp( HelpProviderContainer helpContainer )
    {
        // The empty braces make an anonymous subclass instead of a plain instance, and they add no
        // behavior; the provider is given the plugin's permission.
        helpContainer.add( new HelpProviderImpl( "designer", 4101, PERMISSION_REMOTEDESIGNER )
        {
        } );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerExtension( ServerPluginManager serverPluginManager )
    {
        // These four servlets are registered whether or not the optional plugins are present.
        serverPluginManager.register( PluginServlet.class, new DesignerJnlpServlet() );
        serverPluginManager.register( PluginServlet.class, new DesignerClientServlet() );
        serverPluginManager.register( PluginServlet.class, new PathServlet( "/core" ) );
        serverPluginManager.register( PluginServlet.class, new PathServlet( "/lib" ) );

        if( serverPluginManager.isPluginLoaded( "remotegui" ) )
        {
            serverPluginManager.register( IModule.class, new DesignerGuiModule() );
            serverPluginManager.register( PluginServlet.class, new RemoteDesignerServlet() );

            // getResource resolves the two scripts relative to this class's package; they and the
            // GUI messages are combined into one resource registered under "remotegui" as
            // "remotedesigner.app.js".
            FileCombiner.CombinedFile app = new FileCombiner.CombinedFile( "application/x-javascript; charset=utf-8" );
            app.add( getClass().getResource( "module/js/app.js" ) );
            app.add( getClass().getResource( "module/js/controllers.js" ) );
            app.addMessages( DesignerGuiModule.MESSAGES );
            serverPluginManager.register( CombinedFileDescription.class,
                                          new CombinedFileDescription( "remotegui", "remotedesigner.app.js", app ) );
        }
    }

}
