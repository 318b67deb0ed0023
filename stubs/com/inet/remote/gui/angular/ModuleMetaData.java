package com.inet.remote.gui.angular;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host server: the template of a page and its scripts.
 */
public class ModuleMetaData
{
    private final String path;

    private final URL template;

    private final List<String> jsPaths = new ArrayList<>();

    /**
     * Creates the meta data.
     * @param path the path of the page
     * @param template the HTML template of the page
     */
    public ModuleMetaData( String path, URL template )
    {
        this.path = path;
        this.template = template;
    }

    /**
     * Adds a script, a combined file of the web GUI.
     * @param name the name of the combined file
     */
    public void addJsPath( String name )
    {
        jsPaths.add( name );
    }

    /**
     * @return the path of the page
     */
    public String getPath()
    {
        return path;
    }

    /**
     * @return the HTML template of the page
     */
    public URL getTemplate()
    {
        return template;
    }

    /**
     * @return the names of the scripts
     */
    public List<String> getJsPaths()
    {
        return jsPaths;
    }
}
