/*
 * Top-level designer pane for the custom commit action, where the user chooses between sending
 * files to server paths and running a custom class. A UIComboBoxPane holds one sub-pane per type,
 * and its combo box chooses which one is active; populate, update and reset are passed on to it.
 * The combo box sits in a titled row above the sub-pane area.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.gui.frpane.UIComboBoxPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.scrollruler.ModLineBorder;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.general.Inter;
import com.fr.js.JavaScript;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class CustomCommitPane extends FurtherBasicBeanPane<JavaScript> {

    /**
     * This stays null only if an overriding initComponents does not create it; the methods below
     * then do nothing or return null.
     */
    private UIComboBoxPane<JavaScript> comboBoxPane;

    public CustomCommitPane() {
        initComponents();
    }

    protected void initComponents() {
        this.setLayout(FRGUIPaneFactory.createBorderLayout());
        comboBoxPane = new UIComboBoxPane<JavaScript>() {
            @Override
            protected List<FurtherBasicBeanPane<? extends JavaScript>> initPaneList() {
                Commit2ServerJSPane commit2ServerJSPane = new Commit2ServerJSPane();
                CommitByWClassJSPane commitByWClassPane = new CommitByWClassJSPane();
                List<FurtherBasicBeanPane<? extends JavaScript>> list = new ArrayList<FurtherBasicBeanPane<? extends JavaScript>>();
                list.add(commit2ServerJSPane);
                list.add(commitByWClassPane);
                return list;
            }

            @Override
            protected String title4PopupWindow() {
                // The inner combo pane gets an empty title, because the outer pane supplies its
                // own label and border.
                return "";
            }
        };
        // The label and the border title are each built from two localized keys.
        JPanel chooseSourcePane = GUICoreUtils.createFlowPane(new Component[] {new UILabel(Inter.getLocText(new String[]{"Choose", "Type"}) + ":"), comboBoxPane.getUIComboBox()}, FlowLayout.LEFT, 3);
        chooseSourcePane.setBorder(BorderFactory.createTitledBorder(new ModLineBorder(1), Inter.getLocText(new String[]{"Submit", "Type"})));
        this.add(chooseSourcePane,BorderLayout.NORTH);
        this.add(comboBoxPane,BorderLayout.CENTER);
    }

    @Override
    public boolean accept(Object obj) {
        // Both concrete types are accepted, so a stored action of either kind comes to this pane.
        // populateBean then hands the object to the combo pane, whose sub-panes each accept one of
        // the two types.
        return obj instanceof Commit2ServerJavaScript || obj instanceof CommitByWClassJavaScript;
    }

    @Override
    public String title4PopupWindow() {
        return Inter.getLocText("FR-Designer_Custom_Commit");
    }

    @Override
    public void reset() {
        if(comboBoxPane != null) {
            comboBoxPane.reset();
        }
    }

    @Override
    public void populateBean(JavaScript ob) {
        if(comboBoxPane != null) {
            comboBoxPane.populateBean(ob);
        }
    }

    @Override
    public JavaScript updateBean() {
        if(comboBoxPane != null) {
            return comboBoxPane.updateBean();
        }
        // Returns null only when the combo pane was never created.
        return null;
    }
}
