// Stand-in for the host API: a job run when a fill report is submitted.
package com.fr.data;

import com.fr.script.Calculator;
import com.fr.stable.xml.XMLable;

public interface SubmitJob extends XMLable {
    void doJob(Calculator calculator) throws Exception;

    void doFinish(Calculator calculator) throws Exception;

    String getJobType();
}
