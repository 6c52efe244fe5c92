/*
 * Designer pane that edits a Commit2ServerJavaScript: a table of ServerPathColumnConfig rows plus
 * a check box for the same-name overwrite flag. populateBean loads a configuration into the table
 * and the check box. updateBean builds a new configuration from them, copying every row into a new
 * object so the returned bean shares no row instances with the table model.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.gui.icheckbox.UICheckBox;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itableeditorpane.UITableModelAdapter;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class Commit2ServerJSPane extends FurtherBasicBeanPane<Commit2ServerJavaScript> {

    /**
     * Table editor whose rows are the server path configurations; SubmmitPathTableModel defines
     * its columns.
     */
    private UITableEditorPane<ServerPathColumnConfig> customSubmit2ServerPane;
    /**
     * Its selected state becomes the sameNameCover flag, which Commit2ServerAction passes on to
     * FileUpLoadUtils.
     */
    private UICheckBox isSameNameCover = new UICheckBox(Inter.getLocText("FR-Designer_FileName_Repeat"));

    public Commit2ServerJSPane() {
        customSubmit2ServerPane = new UITableEditorPane(new SubmmitPathTableModel());
        this.setLayout(FRGUIPaneFactory.createBorderLayout());
        this.add(customSubmit2ServerPane, BorderLayout.CENTER);
        JPanel jPanel = GUICoreUtils.createFlowPane(new Component[]{isSameNameCover}, FlowLayout.LEFT, 6);
        // The check box row sits above the table, and the description label sits below it.
        this.add(jPanel, BorderLayout.NORTH);
        this.add(customSubmit2ServerPane, BorderLayout.CENTER);
        this.add(new UILabel(Inter.getLocText("FR-Designer_Upload_Description")), BorderLayout.SOUTH);
    }

    @Override
    public boolean accept(Object obj) {
        return obj instanceof Commit2ServerJavaScript;
    }

    @Override
    public String title4PopupWindow() {
        return Inter.getLocText("FR-Designer_Submmit_ServerPath");
    }

    @Override
    public void reset() {
        // Reset loads a new default configuration, which clears the table.
        populateBean(null);
    }

    @Override
    public void populateBean(Commit2ServerJavaScript commit2ServerJavaScript) {
        // A null bean is replaced by a default one, so callers may pass null to clear the pane.
        if (commit2ServerJavaScript == null) {
            commit2ServerJavaScript = new Commit2ServerJavaScript();
        }

        List<ServerPathColumnConfig> list = commit2ServerJavaScript.getPathConfigList();
        // When the path list is null, the table is emptied and the check box keeps its current
        // state.
        if (commit2ServerJavaScript != null && list != null) {
            customSubmit2ServerPane.populate(list.toArray(new ServerPathColumnConfig[list.size()]));
            isSameNameCover.setSelected(commit2ServerJavaScript.isSameNameCover());
        } else {
            customSubmit2ServerPane.populate(new ServerPathColumnConfig[0]);
        }
    }

    @Override
    public Commit2ServerJavaScript updateBean() {
        Commit2ServerJavaScript commit2ServerJavaScript = new Commit2ServerJavaScript();
        UITableModelAdapter<ServerPathColumnConfig> model = customSubmit2ServerPane.getTableModel();
        customSubmit2ServerPane.update();
        List<ServerPathColumnConfig> newList = new ArrayList<ServerPathColumnConfig>();
        // Each row is rebuilt from its path, cell config and name, so later edits in the table do
        // not change the bean that was returned.
        for (ServerPathColumnConfig config : model.getList()) {
            newList.add(new ServerPathColumnConfig(config.getPath(), config.getCellConfig(), config.getName()));
        }
        commit2ServerJavaScript.setPathConfigList(newList);
        commit2ServerJavaScript.setSameNameCover(isSameNameCover.isSelected());
        return commit2ServerJavaScript;
    }

}
