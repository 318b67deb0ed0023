package com.inet.file;

import com.inet.lib.util.IOFunctions;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Stand-in for the host server: combines the scripts of the web GUI into files.
 */
public class FileCombiner
{
    /**
     * Scripts and messages, served as one file.
     */
    public static class CombinedFile
    {
        private final String contentType;

        private final List<Object> parts = new ArrayList<>();

        /**
         * Creates the file.
         * @param contentType the content type of the file
         */
        public CombinedFile( String contentType )
        {
            this.contentType = contentType;
        }

        /**
         * Adds a resource.
         * @param url the resource
         */
        public void add( URL url )
        {
            parts.add( url );
        }

        /**
         * Adds messages, as the properties of the script object "messages".
         * @param messages the messages
         */
        public void addMessages( ResourceBundle messages )
        {
            parts.add( messages );
        }

        /**
         * @return the content type of the file
         */
        public String getContentType()
        {
            return contentType;
        }

        /**
         * @return the content of the file
         * @throws IOException if a resource cannot be read
         */
        public String getContent() throws IOException
        {
            StringBuilder content = new StringBuilder();
            for( Object part : parts )
            {
                if( part instanceof URL )
                {
                    content.append( new String( IOFunctions.readBytes( (URL)part ), StandardCharsets.UTF_8 ) );
                }
                else
                {
                    ResourceBundle messages = (ResourceBundle)part;
                    content.append( "var messages = window.messages || {};\n" );
                    for( String key : messages.keySet() )
                    {
                        content.append( "messages[" ).append( toScript( key ) ).append( "] = " )
                               .append( toScript( messages.getString( key ) ) ).append( ";\n" );
                    }
                }
                content.append( '\n' );
            }
            return content.toString();
        }

        private static String toScript( String text )
        {
            StringBuilder script = new StringBuilder( "\"" );
            for( char ch : text.toCharArray() )
            {
                if( ch == '"' || ch == '\\' || ch < ' ' || ch == '<' || ch > '~' )
                {
                    script.append( String.format( "\\u%04x", (int)ch ) );
                }
                else
                {
                    script.append( ch );
                }
            }
            return script.append( '"' ).toString();
        }
    }
}
