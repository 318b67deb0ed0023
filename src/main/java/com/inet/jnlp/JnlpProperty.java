package com.inet.jnlp;

import com.inet.lib.util.StringFunctions;

/**
 * A system property that the JNLP client sets.
 */
public class JnlpProperty implements JnlpResource {

    private final String name;

    private final String value;

    /**
     * Instantiates a new {@link JnlpProperty}.
     *
     * @param name The name of the property
     * @param value The value of the property
     */
    public JnlpProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toXml(String sessionSuffix) {
        return "<property name=\"" + StringFunctions.encodeXML(name) + "\" value=\"" + StringFunctions.encodeXML(value)
                        + "\"/>";
    }

}
