// Stand-in for the host API: the host's extra classes, here its function processor that logs what it records.
package com.fr.plugin;

import com.fr.general.FRLogger;
import com.fr.stable.fun.FunctionProcessor;

public class ExtraClassManager {
    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    private final FunctionProcessor functionProcessor = new FunctionProcessor() {
        public int getId() {
            return 0;
        }

        public String getLocaleKey() {
            return null;
        }

        public void recordFunction(FunctionProcessor processor) {
            FRLogger.getLogger().info("function recorded: id " + processor.getId() + ", " + processor.getLocaleKey());
        }
    };

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public FunctionProcessor getFunctionProcessor() {
        return functionProcessor;
    }
}
