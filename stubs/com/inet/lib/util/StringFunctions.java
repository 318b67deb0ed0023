package com.inet.lib.util;

/**
 * Stand-in for the host server: string helpers.
 */
public class StringFunctions
{
    /**
     * @param text a text
     * @return the text with &amp; &lt; &gt; &quot; and ' escaped for XML
     */
    public static String encodeXML( String text )
    {
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" )
                   .replace( "'", "&#39;" );
    }
}
