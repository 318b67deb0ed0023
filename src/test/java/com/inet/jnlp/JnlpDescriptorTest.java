/*
 * Builds the designer JNLP file as a request would and checks the rendered XML. The steps are a
 * factory descriptor, then applyRequest with a handler that declines every parameter, then the
 * codebase and a jnlp.codebase property. The mocked session id S1 and the query string drive every
 * expected string.
 */
package com.inet.jnlp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

/**
 * The JNLP file of the designer, as the servlet builds it behind the licence check.
 */
public class JnlpDescriptorTest {

    @Test
    public void designerJnlp() {
        // The same URL serves as the request URL, the codebase and the jnlp.codebase property
        // value.
        String url = "http://localhost:8080/jnlp/designer/";
        HttpServletRequest req = mock(HttpServletRequest.class);
        HttpSession session = mock(HttpSession.class);
        when(session.getId()).thenReturn("S1");
        when(req.getSession()).thenReturn(session);
        when(req.getRequestURL()).thenReturn(new StringBuffer(url));
        // The values are percent-encoded: a%2Bb%25 is expected back as a+b% and a%20b.rpt as a
        // b.rpt, so each is decoded exactly once.
        when(req.getQueryString()).thenReturn("jnlp.locale=de&jnlp.x=a%2Bb%25&http_server=x&report=a%20b.rpt&instance=i7");
        when(req.getParameter("instance")).thenReturn("i7");

        JnlpDescriptor descriptor = JnlpFactory.create("Acme Designer", "JnlpDesigner.jar", "com.inet.designer.jnlp.JnlpDesigner")
                        .createDescriptor("Acme Designer");
        // The handler returns false for every key, so all parameters get the default handling that
        // the assertions check.
        descriptor.applyRequest(req, (key, val) -> false);
        descriptor.setCodebase(url);
        descriptor.addJnlpProperty(new JnlpProperty("jnlp.codebase", url));
        String xml = descriptor.toXml();

        // The jar href is expected with the suffix ;jsessionid= and the mocked id S1.
        assertTrue(xml.contains("<jar href=\"JnlpDesigner.jar;jsessionid=S1\" main=\"true\"/>"), xml);
        assertTrue(xml.contains("<application-desc main-class=\"com.inet.designer.jnlp.JnlpDesigner\">"), xml);
        // Arguments keep query order: report first, then the instance value as Cookie=i7, joined
        // by a newline and two tabs.
        assertTrue(xml.contains("<argument>report=a b.rpt</argument>\n\t\t<argument>Cookie=i7</argument>"), xml);
        assertTrue(xml.contains("<property name=\"jnlp.locale\" value=\"de\"/>"), xml);
        assertTrue(xml.contains("<property name=\"jnlp.x\" value=\"a+b%\"/>"), xml);
        assertTrue(xml.contains("<property name=\"jnlp.codebase\" value=\"" + url + "\"/>"), xml);
        // Neither http_server nor instance may appear under its own name.
        assertFalse(xml.contains("http_server") || xml.contains("instance"), xml);
    }

}
