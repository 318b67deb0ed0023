package com.inet.permissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host server: checks the permissions of the users.
 */
public class SystemPermissionChecker
{
    private static final Map<String, List<Permission>> SHARED = new HashMap<>();

    /**
     * Lets a permission grant the access of another one too.
     * @param key the key of the other permission
     * @param permission the permission that shares its access
     */
    public static void registerSharedPermission( String key, Permission permission )
    {
        SHARED.computeIfAbsent( key, k -> new ArrayList<>() ).add( permission );
    }
}
