// Stand-in for the host API: reads cjk-encoded request parameters.
package com.fr.data;

import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;

public class NetworkHelper {
    public static String getHTTPRequestEncodeParameter(HttpServletRequest req, String name, boolean flag) {
        return WebUtils.getHTTPRequestParameter(req, name);
    }
}
