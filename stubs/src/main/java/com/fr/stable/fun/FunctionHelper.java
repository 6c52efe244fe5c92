// Stand-in for the host API: the id a function processor is recorded under.
package com.fr.stable.fun;

public class FunctionHelper {
    public static int generateFunctionID(String key) {
        return key.hashCode();
    }
}
