package com.inet.jnlp;

import com.inet.lib.util.StringFunctions;

/**
 * Creates the {@link JnlpDescriptor}s of an application.
 */
public class JnlpFactory {

    private final String jar;

    private final String mainClass;

    private JnlpFactory(String jar, String mainClass) {
        this.jar = jar;
        this.mainClass = mainClass;
    }

    /**
     * Creates a factory for an application.
     *
     * @param title The name of the application
     * @param jar The main jar of the application, relative to the codebase
     * @param mainClass The main class of the application
     * @return The factory
     */
    public static JnlpFactory create(String title, String jar, String mainClass) {
        return new JnlpFactory(jar, mainClass);
    }

    /**
     * Creates a descriptor with the main jar and the main class of the application.
     *
     * @param title Title of the JNLP file
     * @return The descriptor
     */
    public JnlpDescriptor createDescriptor(String title) {
        JnlpDescriptor descriptor = new JnlpDescriptor(title);
        descriptor.addResource(sessionSuffix -> "<jar href=\""
                        + StringFunctions.encodeXML(sessionSuffix == null ? jar : jar + sessionSuffix) + "\" main=\"true\"/>");
        descriptor.setApplicationDescriptor(new ApplicationDescriptor(mainClass));
        return descriptor;
    }

}
