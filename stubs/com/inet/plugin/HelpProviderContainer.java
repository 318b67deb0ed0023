package com.inet.plugin;

import com.inet.plugin.help.HelpProviderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host server: collects the help topics of the plugins.
 */
public class HelpProviderContainer
{
    private final List<HelpProviderImpl> providers = new ArrayList<>();

    /**
     * Adds a help topic.
     * @param provider the help provider
     */
    public void add( HelpProviderImpl provider )
    {
        providers.add( provider );
    }

    /**
     * @return the added help providers
     */
    public List<HelpProviderImpl> getProviders()
    {
        return providers;
    }
}
