package com.inet.plugin.help;

import com.inet.permissions.Permission;

/**
 * Stand-in for the host server: a help topic that the users with a permission see.
 */
public abstract class HelpProviderImpl
{
    private final String key;

    /**
     * Creates the help provider.
     * @param key the key of the help topic
     * @param helpId the id of the help page
     * @param permission the permission that is needed to see it
     */
    public HelpProviderImpl( String key, int helpId, Permission permission )
    {
        this.key = key;
    }

    /**
     * @return the key of the help topic
     */
    public String getKey()
    {
        return key;
    }
}
