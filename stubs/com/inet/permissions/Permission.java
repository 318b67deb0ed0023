package com.inet.permissions;

/**
 * Stand-in for the host server: a permission of the users.
 */
public class Permission
{
}
