package com.inet.http;

import javax.annotation.Nonnull;
import javax.servlet.Servlet;

/**
 * Stand-in for the host server: a servlet that a plugin registers; the server serves it at its path spec and below.
 */
public interface PluginServlet extends Servlet
{
    /**
     * @return the path of the servlet, e.g. "/lib"
     */
    @Nonnull
    String getPathSpec();
}
