package com.inet.remote.gui;

/**
 * Stand-in for the host server: a module of the web GUI.
 */
public interface IModule
{
    /**
     * @return the name of the module, the path of its page
     */
    String getName();
}
