package com.inet.permissions;

/**
 * Stand-in for the host server: a permission of the users.
 */
public class Permission
{
    private final String key;

    /**
     * Creates the permission.
     * @param key the key of the permission
     */
    public Permission( String key )
    {
        this.key = key;
    }
}
