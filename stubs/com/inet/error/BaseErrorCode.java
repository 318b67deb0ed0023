package com.inet.error;

/**
 * Stand-in for the host server: the basic error codes.
 */
public enum BaseErrorCode
{
    /** The access is denied or the file does not exist. */
    AccessDeniedOrFileNotExists
}
