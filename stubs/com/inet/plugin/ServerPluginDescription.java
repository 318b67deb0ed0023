package com.inet.plugin;

import com.inet.plugin.fs.ResourceFile;

import java.util.Set;

/**
 * Stand-in for the host server: a loaded plugin.
 */
public class ServerPluginDescription
{
    private final Set<String> flags;

    private final ResourceFile location;

    /**
     * Creates the description.
     * @param flags the flags of the plugin, e.g. "designer"
     * @param location the plugin's file, or null if it has none
     */
    public ServerPluginDescription( Set<String> flags, ResourceFile location )
    {
        this.flags = flags;
        this.location = location;
    }

    /**
     * @return the flags of the plugin
     */
    public Set<String> getFlags()
    {
        return flags;
    }

    /**
     * @return the plugin's file, or null if it has none
     */
    public ResourceFile getLocation()
    {
        return location;
    }
}
