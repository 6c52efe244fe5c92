/*
 * Registers a custom commit action with the designer's JavaScript action list, and supplies the
 * CustomCommitPane used to edit that action.
 */
package com.fr.plugin.customsubmmit;

import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.fun.impl.AbstractJavaScriptActionProvider;
import com.fr.js.JavaScript;
import com.fr.plugin.customsubmmit.ui.CustomCommitPane;

public class CustomJavaScriptActionProviderImpl extends AbstractJavaScriptActionProvider {
    @Override
    public int currentAPILevel() {
        return 1;
    }

    private CustomCommitPane customCommitPane;

    @Override
    public FurtherBasicBeanPane<? extends JavaScript> getJavaScriptActionPane() {
        // Returns the cached pane if one is set. Otherwise a fresh CustomCommitPane is built on
        // every call.
        return this.customCommitPane == null ? new CustomCommitPane() : this.customCommitPane;
    }

    @Override
    public boolean equals(Object o) {
        // Two providers are equal when their pane fields reference the same object, or when both
        // panes are null.
        return o instanceof CustomJavaScriptActionProviderImpl
                && ((CustomJavaScriptActionProviderImpl)o).customCommitPane == this.customCommitPane;
    }
}
