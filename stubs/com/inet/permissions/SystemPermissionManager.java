package com.inet.permissions;

/**
 * Stand-in for the host server: the permissions that the plugins add.
 */
public class SystemPermissionManager
{
    /**
     * Adds a permission.
     * @param key the key of the permission
     * @param group the group it is shown in
     * @param parent the permission it depends on, or null
     * @param sortOrder the position in the group
     * @param defaultValue whether users have it by default
     * @param owner the class that adds it
     * @return the permission
     */
    public static Permission add( String key, String group, Permission parent, int sortOrder, boolean defaultValue,
                                  Class<?> owner )
    {
        return new Permission();
    }
}
