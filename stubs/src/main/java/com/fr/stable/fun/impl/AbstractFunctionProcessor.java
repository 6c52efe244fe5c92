// Stand-in for the host API: a plug-in's function processor, which records nothing itself.
package com.fr.stable.fun.impl;

import com.fr.stable.fun.FunctionProcessor;

public abstract class AbstractFunctionProcessor implements FunctionProcessor {
    public void recordFunction(FunctionProcessor processor) {
    }
}
