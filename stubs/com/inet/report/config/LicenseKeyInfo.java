package com.inet.report.config;

/**
 * Stand-in for the host server: the licence of the server. The stand-in host has no licence key.
 */
public class LicenseKeyInfo
{
    /**
     * @return the licence of the server
     */
    public static LicenseKeyInfo getCurrent()
    {
        return new LicenseKeyInfo();
    }

    /**
     * @return false: without a licence key the server is no Plus edition
     */
    public boolean isPlus()
    {
        return false;
    }
}
