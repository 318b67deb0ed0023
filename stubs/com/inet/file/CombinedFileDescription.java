package com.inet.file;

/**
 * Stand-in for the host server: a combined file that the server serves at /&lt;group&gt;/&lt;name&gt;.
 */
public class CombinedFileDescription
{
    private final String group;

    private final String name;

    private final FileCombiner.CombinedFile file;

    /**
     * Creates the description.
     * @param group the group, e.g. "remotegui"
     * @param name the name of the file
     * @param file the combined file
     */
    public CombinedFileDescription( String group, String name, FileCombiner.CombinedFile file )
    {
        this.group = group;
        this.name = name;
        this.file = file;
    }

    /**
     * @return the group
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * @return the name of the file
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the combined file
     */
    public FileCombiner.CombinedFile getFile()
    {
        return file;
    }
}
