package com.inet.jnlp;

/**
 * An entry of the resources element of a JNLP file.
 */
public interface JnlpResource {

    /**
     * Renders the resource as XML.
     *
     * @param sessionSuffix The session suffix for URLs, e.g. ";jsessionid=12345678", or null
     * @return The XML element
     */
    String toXml(String sessionSuffix);

}
