// Stand-in for the host API: an action run for the current cell of a submit.
package com.fr.write;

import com.fr.script.Calculator;

public interface DBWriteAction {
    void run(int cur, Calculator calculator, int fetchSize) throws Exception;

    boolean isDynamic();
}
