package com.inet.plugin;

import com.inet.classloader.BaseLocator;
import com.inet.plugin.fs.ResourceFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host server: the loaded plugins and their registered extensions. A plugin's files are the folder
 * plugins/&lt;id&gt;/ of the server's base directory, its location the file plugins/&lt;id&gt;.zip.
 */
public class ServerPluginManager
{
    private static ServerPluginManager instance;

    private final Map<String, ServerPluginDescription> plugins = new LinkedHashMap<>();

    private final Map<Class<?>, List<Object>> extensions = new HashMap<>();

    /**
     * Creates a manager with no plugins and makes it the current one.
     */
    public ServerPluginManager()
    {
        instance = this;
    }

    /**
     * @return the current manager
     */
    public static ServerPluginManager getInstance()
    {
        return instance;
    }

    /**
     * Marks a plugin as loaded.
     * @param id the id of the plugin
     * @param flags the flags of the plugin
     */
    public void load( String id, Set<String> flags )
    {
        File location = new File( getPluginsFolder(), id + ".zip" );
        plugins.put( id, new ServerPluginDescription( flags, location.isFile() ? new ResourceFile( location ) : null ) );
    }

    /**
     * Registers an extension.
     * @param type the type of the extension
     * @param extension the extension
     * @param <T> the type of the extension
     */
    public <T> void register( Class<T> type, T extension )
    {
        extensions.computeIfAbsent( type, key -> new ArrayList<>() ).add( extension );
    }

    /**
     * Returns the registered extensions of a type.
     * @param type the type of the extensions
     * @param <T> the type of the extensions
     * @return the extensions in the order of their registration
     */
    @SuppressWarnings( "unchecked" )
    public <T> List<T> get( Class<T> type )
    {
        return (List<T>)extensions.getOrDefault( type, new ArrayList<>() );
    }

    /**
     * @param id the id of a plugin
     * @return true if the plugin is loaded
     */
    public boolean isPluginLoaded( String id )
    {
        return plugins.containsKey( id );
    }

    /**
     * @return the ids of the loaded plugins
     */
    public Collection<String> getLoadedPlugins()
    {
        return plugins.keySet();
    }

    /**
     * @param id the id of a plugin
     * @return the description of the plugin, or null if it is not loaded
     */
    public ServerPluginDescription getPluginDescription( String id )
    {
        return plugins.get( id );
    }

    /**
     * Returns a file of a plugin.
     * @param pluginId the id of the plugin
     * @param path the path inside the plugin's folder
     * @return the file, or null if it does not exist
     */
    public ResourceFile getPluginFile( String pluginId, String path )
    {
        File file = new File( new File( getPluginsFolder(), pluginId ), path );
        return file.isFile() ? new ResourceFile( file ) : null;
    }

    private static File getPluginsFolder()
    {
        return new File( BaseLocator.getBaseDirectory().getAbsolutePath(), "plugins" );
    }
}
