package com.inet.remote.designer.module;

import com.inet.remote.gui.IModule;

import java.util.ResourceBundle;

/**
 * The module of the remote designer page in the web GUI.
 */
public class DesignerGuiModule implements IModule
{

    /** The texts of the remote designer page */
    public static final ResourceBundle MESSAGES = ResourceBundle.getBundle( "com.inet.remote.designer.module.i18n.LanguageResources" );

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "remotedesigner";
    }

}
