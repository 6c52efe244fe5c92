// Stand-in for the host API: adds a submit type to the designer.
package com.fr.design.fun.impl;

import com.fr.design.beans.BasicBeanPane;

public abstract class AbstractSubmitProvider {
    public abstract int currentAPILevel();

    public abstract BasicBeanPane appearanceForSubmit();

    public abstract String dataForSubmit();

    public abstract String keyForSubmit();
}
