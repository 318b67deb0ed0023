package com.inet.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the host server: describes a server plugin.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface PluginInfo
{
    /** @return the id of the plugin */
    String id();

    /** @return the ';'-separated ids of the plugins it needs */
    String dependencies() default "";

    /** @return the ';'-separated ids of the plugins it uses where loaded */
    String optionalDependencies() default "";

    /** @return the English description */
    String description() default "";

    /** @return the German description */
    String description_de() default "";

    /** @return the group of the plugin */
    String group() default "";

    /** @return the version of the plugin */
    String version() default "";

    /** @return the resource path of the icon */
    String icon() default "";
}
