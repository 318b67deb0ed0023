package com.inet.jnlp;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the application that a JNLP file starts.
 */
public class ApplicationDescriptor {

    private final String mainClass;

    private final List<String> arguments = new ArrayList<>();

    /**
     * Instantiates a new {@link ApplicationDescriptor}.
     *
     * @param mainClass The main class of the application
     */
    public ApplicationDescriptor(String mainClass) {
        this.mainClass = mainClass;
    }

    /**
     * Gets the main class of the application.
     *
     * @return The main class
     */
    public String getMainClass() {
        return mainClass;
    }

    /**
     * Gets the arguments of the application.
     *
     * @return The live list of the arguments
     */
    public List<String> getArguments() {
        return arguments;
    }

    /**
     * Adds an argument for the application.
     *
     * @param argument The argument
     */
    public void addArgument(String argument) {
        arguments.add(argument);
    }

}
