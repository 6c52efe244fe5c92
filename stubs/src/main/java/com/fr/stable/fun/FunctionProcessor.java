// Stand-in for the host API: records the use of a plug-in's functions.
package com.fr.stable.fun;

public interface FunctionProcessor {
    int getId();

    String getLocaleKey();

    void recordFunction(FunctionProcessor processor);
}
