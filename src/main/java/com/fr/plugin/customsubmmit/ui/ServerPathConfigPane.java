/*
 * Builds the designer pane that edits a server-path submit job: a same-name overwrite checkbox on
 * top, a table of per-column path, file and file-name rows backed by SubmmitPathTableModel in the
 * centre, and a description label at the bottom. populateBean loads a job's PathConfig into these
 * controls, and updateBean reads them back into a newly built PathConfig wrapped in a new
 * ServerPathSubmiterJob. The two are meant as a pair: whatever populateBean puts into the checkbox
 * and table is what updateBean later collects.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.design.beans.BasicBeanPane;
import com.fr.design.gui.icheckbox.UICheckBox;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itableeditorpane.UITableModelAdapter;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.core.PathConfig;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.report.ServerPathSubmiterJob;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器路径模式pane的配置
 *
 */
public class ServerPathConfigPane extends BasicBeanPane<ServerPathSubmiterJob> {
	
    /**
     * Selection state maps directly to PathConfig's sameNameCover flag in both populateBean and
     * updateBean.
     */
    private UICheckBox isSameNameCover = new UICheckBox(Inter.getLocText("FR-Designer_FileName_Repeat"));
    /**
     * Rows are ServerPathColumnConfig objects held by the table model; populate fills the table
     * from an array.
     */
    private UITableEditorPane<ServerPathColumnConfig> customSubmit2ServerPane = new UITableEditorPane<>(new SubmmitPathTableModel());

    public ServerPathConfigPane() {
        this.setLayout(FRGUIPaneFactory.createBorderLayout());
        this.add(GUICoreUtils.createFlowPane(new Component[]{isSameNameCover}, FlowLayout.LEFT, 12), BorderLayout.NORTH);
        this.add(customSubmit2ServerPane, BorderLayout.CENTER);
        this.add(new UILabel(Inter.getLocText("FR-Designer_Upload_Description")), BorderLayout.SOUTH);
    }

    @Override
    public void populateBean(ServerPathSubmiterJob submiterJob) {
        // A null job or a job without a PathConfig resets the pane to an unchecked box and an
        // empty table rather than failing.
        if (submiterJob == null || submiterJob.getPathConfig() == null) {
            isSameNameCover.setSelected(false);
            customSubmit2ServerPane.populate(new ServerPathColumnConfig[0]);
        } else {

            PathConfig pathConfig = submiterJob.getPathConfig();
            List<ServerPathColumnConfig> serverPathColumnConfigs = pathConfig.getColumnConfigList();
            // populate takes an array, so the config's list is converted to one first.
            ServerPathColumnConfig[] serverPathColumnConfigsArray = serverPathColumnConfigs.toArray(new ServerPathColumnConfig[serverPathColumnConfigs.size()]);
            customSubmit2ServerPane.populate(serverPathColumnConfigsArray);
            isSameNameCover.setSelected(pathConfig.isSameNameCover());
        }
    }

    @Override
    public ServerPathSubmiterJob updateBean() {
    	
        PathConfig pathConfig = new PathConfig();
        UITableModelAdapter<ServerPathColumnConfig> model = customSubmit2ServerPane.getTableModel();
        // update() runs before the loop below reads model.getList(), so anything it commits to the
        // model is included in the copied rows.
        customSubmit2ServerPane.update();
        pathConfig.setSameNameCover(isSameNameCover.isSelected());
        
        List<ServerPathColumnConfig> serverPathColumnConfigs = new ArrayList<>();
        for (ServerPathColumnConfig serverPathColumnConfig : model.getList()) {
        	
            // Each row is rebuilt from its path, cell config and name, so the returned job holds
            // new row objects and not the table's own, although the cell config value itself is
            // passed along by reference.
            ServerPathColumnConfig serverPathColumnConfigNew = new ServerPathColumnConfig(
            		serverPathColumnConfig.getPath(), serverPathColumnConfig.getCellConfig(), 
            		serverPathColumnConfig.getName());
            serverPathColumnConfigs.add(serverPathColumnConfigNew);
        }
        pathConfig.setColumnConfigList(serverPathColumnConfigs);
        // A job is always returned, even when the table is empty, in which case its column list is
        // empty.
        return new ServerPathSubmiterJob(pathConfig);
    }

    @Override
    protected String title4PopupWindow() {
        // Fixed title, not looked up through Inter like the other labels.
        return "Path";
    }

}
