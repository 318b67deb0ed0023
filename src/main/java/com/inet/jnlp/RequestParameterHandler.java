package com.inet.jnlp;

/**
 * Handles the custom parameters of a JNLP request.
 */
public interface RequestParameterHandler {

    /**
     * Handles a request parameter.
     *
     * @param key The decoded name of the parameter
     * @param val The decoded value of the parameter, empty if it has none
     * @return true if the parameter was handled and needs no default handling
     */
    boolean handleRequestParameter(String key, String val);

}
