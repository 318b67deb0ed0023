package com.inet.permissions;

/**
 * Stand-in for the host server: checks the permissions of the users. The stand-in checks none.
 */
public class SystemPermissionChecker
{
    /**
     * Lets a permission grant the access of another one too; the stand-in keeps nothing.
     * @param key the key of the other permission
     * @param permission the permission that shares its access
     */
    public static void registerSharedPermission( String key, Permission permission )
    {
    }
}
