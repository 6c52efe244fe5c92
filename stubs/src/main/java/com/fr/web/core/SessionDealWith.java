// Stand-in for the host API: the registry of open sessions, filled by the host.
package com.fr.web.core;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDealWith {
    private static final Map<String, SessionIDInfor> SESSIONS = new ConcurrentHashMap<String, SessionIDInfor>();

    public static String addSessionIDInfor(SessionIDInfor infor) {
        String id = UUID.randomUUID().toString();
        SESSIONS.put(id, infor);
        return id;
    }

    public static SessionIDInfor getSessionIDInfor(String sessionID) {
        return sessionID == null ? null : SESSIONS.get(sessionID);
    }
}
