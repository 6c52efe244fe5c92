/*
 * Wraps CommitByWClassPane as the choosable pane for CommitByWClassJavaScript and forwards
 * populate and update calls to it. accept tells the type chooser which stored configuration this
 * pane handles.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;

import java.awt.BorderLayout;

public class CommitByWClassJSPane extends FurtherBasicBeanPane<CommitByWClassJavaScript> {

    private CommitByWClassPane commitByWClassPane;

    public CommitByWClassJSPane() {
        this.setLayout(FRGUIPaneFactory.createBorderLayout());
        commitByWClassPane = new CommitByWClassPane();
        this.add(commitByWClassPane, BorderLayout.CENTER);
    }

    @Override
    public boolean accept(Object obj) {
        return obj instanceof CommitByWClassJavaScript;
    }

    @Override
    public String title4PopupWindow() {
        return Inter.getLocText("FR-Designer_Submmit_WClass");
    }

    /**
     * Reset does nothing, so the class name and properties keep their last values.
     */
    @Override
    public void reset() {

    }

    @Override
    public void populateBean(CommitByWClassJavaScript commitByWClassJavaScript) {
        // A null bean becomes a default configuration, so the inner pane always gets an object;
        // the inner pane ignores anything that is not a CommitByWClassJavaScript.
        if (commitByWClassJavaScript == null) {
            commitByWClassJavaScript = new CommitByWClassJavaScript();
        }
        commitByWClassPane.populateBean(commitByWClassJavaScript);
    }

    @Override
    public CommitByWClassJavaScript updateBean() {
        // Always returns a new bean built from the current fields, never the object passed to
        // populateBean.
        return commitByWClassPane.updateBean();
    }
}
