// Stand-in for the host API: adds a kind of JavaScript action to the designer.
package com.fr.design.fun.impl;

import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.js.JavaScript;

public abstract class AbstractJavaScriptActionProvider {
    public abstract int currentAPILevel();

    public abstract FurtherBasicBeanPane<? extends JavaScript> getJavaScriptActionPane();
}
