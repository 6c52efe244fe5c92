// Stand-in for the host API: the server context, here only its logger.
package com.fr.base;

import com.fr.general.FRLogger;

public class FRContext {
    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }
}
