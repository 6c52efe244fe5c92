// Stand-in for the host API: the page being built, with its parameters and session.
package com.fr.stable.web;

import java.util.Map;

public interface Repository {
    Map getReportParameterMap();

    String getSessionID();
}
