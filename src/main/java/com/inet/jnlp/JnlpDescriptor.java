package com.inet.jnlp;

import com.inet.lib.util.EncodingFunctions;
import com.inet.lib.util.StringFunctions;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Represents the basic structure of a JNLP descriptor.
 */
public class JnlpDescriptor {

    private String vendor = "Acme Labs";

    private final String title;

    private String codebase;

    private List<JnlpResource> resources = new ArrayList<>();

    private List<JnlpProperty> jnlpProperties = new ArrayList<>();

    private List<String> securityEntries = new ArrayList<>();

    private ApplicationDescriptor applicationDescriptor;

    private Map<String, String> icons = new HashMap<>();

    private String sessionSuffix;

    private String description;

    private String shortDescription;

    private static final String[] reservedParams = new String[]{"http_server_port", "http_server",
                                                                "application_context", "context"};

    private static final String[] instanceParams = new String[]{"instance"};

    private boolean offlineAllowed;

    private String baseHref;

    private String queryString;

    private boolean hrefEnabled = false;

    /**
     * Instantiates a new {@link JnlpDescriptor}.
     *
     * @param title Title of the JNLP file.
     */
    public JnlpDescriptor(final String title) {
        this.title = title;
    }

    /**
     * Sets the URL base for all files of that JNLP client.
     *
     * @param codebase The common URL part for all files, a missing trailing / is appended
     */
    public void setCodebase(String codebase) {
        if (!codebase.endsWith("/")) {
            codebase += "/";
        }
        this.codebase = codebase;
    }

    /**
     * Defines the session suffix that is passed to the resources.
     *
     * @param sessionSuffix the unique session suffix, e.g. ";jsessionid=12345678"
     */
    public void setSessionSuffix(String sessionSuffix) {
        this.sessionSuffix = sessionSuffix;
    }

    /**
     * Adds an Icon URL for the specified operating system.
     *
     * @param os The operating system (e.g. Linux, Windows, Mac)
     * @param relativeUrl The icon url based on the codebase URL
     * @throws MalformedURLException when the codebase + relativeURL cannot be converted to a valid URL
     */
    public void addIcon(String os, String relativeUrl) throws MalformedURLException {
        icons.put(os, new URL(codebase + relativeUrl).toString());
    }

    /**
     * Adds a security entry to the JNLP file.
     *
     * @param val The value for this entry
     */
    public void addSecurityEntry(String val) {
        securityEntries.add(val);
    }

    /**
     * Adds a resource to the JNLP file.
     *
     * @param res The resource
     */
    protected void addResource(JnlpResource res) {
        resources.add(res);
    }

    /**
     * Adds a jnlp property entry to the XML file
     *
     * @param property which should be added
     */
    public void addJnlpProperty(JnlpProperty property) {
        jnlpProperties.add(property);
    }

    /**
     * Sets the {@link ApplicationDescriptor} for the descriptor.
     *
     * @param ad The {@link ApplicationDescriptor}
     */
    public void setApplicationDescriptor(ApplicationDescriptor ad) {
        this.applicationDescriptor = ad;
    }

    /**
     * Gets the {@link ApplicationDescriptor} for the descriptor.
     *
     * @return The application descriptor
     */
    public ApplicationDescriptor getApplicationDescriptor() {
        return applicationDescriptor;
    }

    /**
     * Renders the JNLP as XML string.
     *
     * @return The XML
     */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        sb.append("<jnlp codebase=\"");
        if (codebase != null) {
            // the codebase may not be set
            sb.append(codebase);
        }
        if (hrefEnabled) {
            // add the href with the escaped query string
            sb.append("\" href=\"");
            if (baseHref != null) {
                sb.append(baseHref);
                if (queryString != null && queryString.length() > 0) {
                    sb.append("?");
                    sb.append(queryString);
                }
            }
        }
        sb.append("\">\n");
        if (icons == null || icons.size() == 0) {
            sb.append("\t<information>\n");
            writeInformation(sb);
            sb.append("\t</information>\n");
        } else {
            for (Map.Entry<String, String> st : icons.entrySet()) {
                sb.append("\t<information");
                if (st.getKey() != null) {
                    sb.append(" os=\"").append(st.getKey()).append("\"");
                }
                sb.append(">\n");
                writeInformation(sb);
                if (st.getValue() != null) {
                    sb.append("\t\t<icon ").append("href=\"").append(st.getValue()).append("\" ").append("/>\n");
                }
                sb.append("\t</information>\n");
            }
        }
        if (securityEntries.size() > 0) {
            sb.append("\t<security>\n");
            for (String s : securityEntries) {
                sb.append("\t\t").append(s).append("\n");
            }
            sb.append("\t</security>\n");
        }
        if (resources.size() > 0 || (jnlpProperties != null && jnlpProperties.size() > 0)) {
            sb.append("\t<resources>\n");
            if (resources.size() > 0) {
                for (JnlpResource resource : resources) {
                    sb.append("\t\t").append(resource.toXml(sessionSuffix)).append("\n");
                }
            }
            if (jnlpProperties != null && jnlpProperties.size() > 0) {
                for (JnlpResource jp : jnlpProperties) {
                    sb.append("\t\t").append(jp.toXml(sessionSuffix)).append("\n");
                }
            }
            sb.append("\t</resources>\n");
        }
        if (applicationDescriptor != null) {
            sb.append("\t<application-desc main-class=\"").append(applicationDescriptor.getMainClass()).append("\">\n");
            List<String> args = applicationDescriptor.getArguments();
            if (args.size() > 0) {
                for (String value : args) {
                    if (value.trim().length() > 0) {
                        sb.append("\t\t<argument>").append(StringFunctions.encodeXML(value)).append("</argument>\n");
                    }
                }
            }
            applicationDescriptor.getArguments().clear();
            sb.append("\t</application-desc>\n");
        } else {
            sb.append("\t<component-desc/>\n");
        }
        sb.append("</jnlp>\n");

        jnlpProperties.clear();
        return sb.toString();
    }

    private void writeInformation(StringBuilder sb) {
        if (title != null) {
            sb.append("\t\t<title>").append(title).append("</title>\n");
        }
        if (vendor != null) {
            sb.append("\t\t<vendor>").append(vendor).append("</vendor>\n");
        }
        if (description != null) {
            sb.append("\t\t<description>").append(description).append("</description>\n");
        }
        if (shortDescription != null) {
            sb.append("\t\t<description kind=\"short\">").append(shortDescription).append("</description>\n");
        }
        if (offlineAllowed) {
            sb.append("\t\t<offline-allowed/>\n");
        }
    }

    /**
     * Adds the request to this JNLP descriptor.
     *
     * @param req {@link HttpServletRequest}
     * @param requestParameterHandler handler for custom parameters
     */
    public void applyRequest(HttpServletRequest req, RequestParameterHandler requestParameterHandler) {
        HttpSession session = req.getSession();
        if (session != null) {
            setSessionSuffix(";jsessionid=" + session.getId());
        }
        this.baseHref = getBaseUrl(req);
        queryString = getEscapedQueryString(req);
        String paramString = req.getQueryString();
        if (paramString != null) {
            String[] paramArray = paramString.split("&");
            for (String param : paramArray) {
                String[] nameValue = param.split("=", 2);
                String key = nameValue.length >= 1 ? EncodingFunctions.decodeUrlParameter(nameValue[0]) : "";
                String val = nameValue.length > 1 ? EncodingFunctions.decodeUrlParameter(nameValue[1]) : "";
                if (key.startsWith("jnlp.")) {
                    addJnlpProperty(new JnlpProperty(key, val));
                } else if (!requestParameterHandler.handleRequestParameter(key, val)) {
                    boolean reservedParam = false;
                    for (String xkey : reservedParams) {
                        if (key.equals(xkey)) {
                            reservedParam = true;
                            break;
                        }
                    }
                    boolean instanceParam = false;
                    for (String xkey : instanceParams) {
                        if (key.equals(xkey)) {
                            instanceParam = true;
                            break;
                        }
                    }
                    String parameter = key + (val.length() > 0 ? "=" : "") + val;
                    if (!reservedParam && !instanceParam && parameter.trim().length() > 0) {
                        applicationDescriptor.addArgument(parameter);
                    }
                }
            }
        }

        final String instance;
        final String parameter = req.getParameter("instance");
        if (parameter == null || parameter.isEmpty()) {
            instance = req.getHeader("Cookie");
        } else {
            instance = parameter;
        }
        if (instance != null && !instance.isEmpty()) {
            applicationDescriptor.addArgument("Cookie=" + instance);
        }
    }

    private String getBaseUrl(HttpServletRequest req) {
        String baseUrl = req.getRequestURL().toString();
        if (baseUrl.indexOf('?') > 0) {
            baseUrl = baseUrl.substring(0, baseUrl.indexOf('?'));
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += '/';
        }
        return baseUrl;
    }

    private String getEscapedQueryString(HttpServletRequest req) {
        String query = req.getQueryString();
        if (query != null) {
            if (query.startsWith("&")) {
                query = query.substring(1);
            }
            query = StringFunctions.encodeXML(query);
        } else {
            query = "";
        }
        return query;
    }

}
