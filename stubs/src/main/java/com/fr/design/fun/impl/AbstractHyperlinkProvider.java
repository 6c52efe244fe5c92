// Stand-in for the host API: adds a kind of hyperlink to the designer.
package com.fr.design.fun.impl;

import com.fr.design.gui.controlpane.NameableCreator;

public abstract class AbstractHyperlinkProvider {
    public abstract int currentAPILevel();

    public abstract NameableCreator createHyperlinkCreator();
}
