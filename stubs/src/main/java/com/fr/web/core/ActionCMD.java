// Stand-in for the host API: a service command chosen by the request's cmd.
package com.fr.web.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ActionCMD {
    void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;

    String getCMD();
}
