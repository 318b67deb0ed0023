package com.inet.plugin;

/**
 * Stand-in for the host server: the interface of a plugin that the server loads.
 */
public interface ServerPlugin
{
    /**
     * Called when the plugin is loaded.
     * @param serverPluginManager the manager that loads the plugin
     */
    void init( ServerPluginManager serverPluginManager );

    /**
     * Called when the server resets its caches.
     */
    void reset();

    /**
     * Called when the server restarts.
     */
    void restart();

    /**
     * Adds the help topics of the plugin.
     * @param helpContainer the container to add the help providers
     */
    void registerHelp( HelpProviderContainer helpContainer );

    /**
     * Registers the extensions of the plugin.
     * @param serverPluginManager the manager to register at
     */
    void registerExtension( ServerPluginManager serverPluginManager );
}
