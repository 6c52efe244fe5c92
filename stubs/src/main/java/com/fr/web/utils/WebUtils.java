// Stand-in for the host API: request and response helpers.
package com.fr.web.utils;

import com.fr.stable.CodeUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        return CodeUtils.cjkDecode(req.getParameter(name));
    }

    public static Map parameters4SessionIDInfor(HttpServletRequest req) {
        Map<String, String> parameters = new HashMap<String, String>();
        for (String name : req.getParameterMap().keySet()) {
            parameters.put(name, getHTTPRequestParameter(req, name));
        }
        return parameters;
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
        res.setContentType("text/html;charset=UTF-8");
        return res.getWriter();
    }
}
