// Stand-in for the host API: runs the action named by the request's cmd.
package com.fr.web.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebActionsDispatcher {
    public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID, ActionCMD[] actions) throws Exception {
        String cmd = req.getParameter("cmd");
        for (ActionCMD action : actions) {
            if (action.getCMD().equals(cmd)) {
                action.actionCMD(req, res, sessionID);
                return;
            }
        }
    }
}
