// Stand-in for the host API: a session with its parameters.
package com.fr.web.core;

import com.fr.base.ParameterMapNameSpace;
import com.fr.script.NameSpace;

import java.util.Map;

public class SessionIDInfor {
    private final Map parameters;

    public SessionIDInfor(Map parameters) {
        this.parameters = parameters;
    }

    public Map getParameters() {
        return parameters;
    }

    public static NameSpace asNameSpace(String sessionID) {
        SessionIDInfor infor = SessionDealWith.getSessionIDInfor(sessionID);
        return ParameterMapNameSpace.create(infor == null ? null : infor.parameters);
    }
}
