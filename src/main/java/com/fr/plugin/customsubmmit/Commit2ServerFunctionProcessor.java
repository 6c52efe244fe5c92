/*
 * Exposes one eagerly created function processor that is shared by all callers. Its ID is
 * generated from the plugin key string, and its display text comes from a designer locale key.
 */
package com.fr.plugin.customsubmmit;

import com.fr.stable.fun.FunctionHelper;
import com.fr.stable.fun.impl.AbstractFunctionProcessor;

public class Commit2ServerFunctionProcessor extends AbstractFunctionProcessor {
    private static Commit2ServerFunctionProcessor instance;

    static {
        // Created once, when the class loads, so getInstance never returns null.
        instance = new Commit2ServerFunctionProcessor();
    }

    public static Commit2ServerFunctionProcessor getInstance() {
        return instance;
    }
    public int getId() {
        return FunctionHelper.generateFunctionID("com.fr.plugin.customsubmmit");
    }
    public String getLocaleKey(){
        return "FR-Designer_Submmit_ServerPath";
    }
}
