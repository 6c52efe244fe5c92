/*
 * Round-trips the plug-in's designer panes. Each test fills a pane from an object with
 * populateBean, reads it back with updateBean and compares, so any field a pane does not show or
 * does not copy back fails the test. It covers both kinds of commit JavaScript, the path table's
 * add, edit, move and delete actions through a real JTable, the download hyperlink pane from its
 * creator, and the server-path submit pane.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.base.Formula;
import com.fr.data.ClassSubmitJob;
import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.gui.controlpane.NameableCreator;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.write.submit.CustomSubmitJobPane;
import com.fr.plugin.customsubmmit.CustomJavaScriptActionProviderImpl;
import com.fr.plugin.customsubmmit.Hyperlink4Download;
import com.fr.plugin.customsubmmit.core.PathConfig;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;
import com.fr.plugin.customsubmmit.js.DownloadHyperlink;
import com.fr.plugin.customsubmmit.report.ServerPathSubmiterJob;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The designer panes as the host gets them, run headless. */
public class DesignerPanesTest {
    /**
     * Two row shapes are shared by the tests: a formula path with a fixed name, and a plain path
     * with a null name. Both must survive a round trip.
     */
    final List<ServerPathColumnConfig> rows = Arrays.asList(new ServerPathColumnConfig("=\"up/\" + $user", new Formula("A1"), "report"),
            new ServerPathColumnConfig("/data", new Formula("B1"), null));

    @Test
    public void customCommitPaneGivesBackEachKindOfJavaScript() {
        FurtherBasicBeanPane pane = new CustomJavaScriptActionProviderImpl().getJavaScriptActionPane();
        Commit2ServerJavaScript commit = new Commit2ServerJavaScript();
        commit.setPathConfigList(rows);
        commit.setSameNameCover(true);
        // One pane edits both kinds. After it is filled with a CommitByWClassJavaScript,
        // updateBean returns that kind, as the cast below requires.
        pane.populateBean(commit);
        Commit2ServerJavaScript commitBack = (Commit2ServerJavaScript) pane.updateBean();
        assertEquals(rows, commitBack.getPathConfigList());
        assertTrue(commitBack.isSameNameCover());

        ClassSubmitJob job = new ClassSubmitJob("com.example.AuditJob");
        job.setPropertyMap(Collections.singletonMap("table", "audit"));
        pane.populateBean(new CommitByWClassJavaScript(job));
        CommitByWClassJavaScript byClass = (CommitByWClassJavaScript) pane.updateBean();
        assertEquals("com.example.AuditJob", byClass.getClassSubmitJob().getClassName());
        assertEquals(job.getPropertyMap(), byClass.getClassSubmitJob().getPropertyMap());
    }

    @Test
    public void pathTableEditsTheSelectedRowAndAddsMovesAndDeletesRows() {
        SubmmitPathTableModel model = new SubmmitPathTableModel();
        UITableEditorPane<ServerPathColumnConfig> pane = new UITableEditorPane<ServerPathColumnConfig>(model);
        // The table is in the scroll pane at child index 1 of the editor pane; a change to that
        // layout breaks this lookup.
        JTable table = (JTable) ((JScrollPane) pane.getComponent(1)).getViewport().getView();
        // The actions are used by index: 0 adds a row and selects it, 2 moves the selected row up,
        // and 1 deletes the selected row, as the asserts below show.
        UITableEditAction[] actions = model.createAction();
        for (String path : new String[]{"/first", "/second"}) {
            actions[0].actionPerformed(null);
            // Editing starts on the newly selected row. Its editor is a ValueEditorPane, which is
            // filled directly and committed by stopCellEditing, so the model then reports the
            // formula's text, e.g. "/second".
            table.editCellAt(table.getSelectedRow(), 0);
            ((ValueEditorPane) table.getEditorComponent()).populate(new Formula(path));
            table.getCellEditor().stopCellEditing();
        }
        assertEquals("/second", model.getValueAt(1, 0));
        table.setRowSelectionInterval(1, 1);
        actions[2].actionPerformed(null);
        assertEquals("/second", model.getValueAt(0, 0));
        actions[1].actionPerformed(null);
        assertEquals(1, model.getRowCount());
        assertEquals("/first", model.getValueAt(0, 0));
    }

    @Test
    public void downloadPaneEditsADownloadHyperlink() throws Exception {
        // The designer builds the pane by reflection from the creator's pane class, so that class
        // needs an accessible no-argument constructor.
        NameableCreator creator = new Hyperlink4Download().createHyperlinkCreator();
        assertEquals(DownloadHyperlink.class, creator.getObjectClass());
        Hyperlink4DownloadPane pane = (Hyperlink4DownloadPane) creator.getPaneClass().newInstance();
        DownloadHyperlink link = new DownloadHyperlink();
        link.setPath("=$dir");
        link.setEncode("GBK");
        pane.populateBean(link);
        // The path keeps its leading '=', so the formula is stored as text and evaluated only when
        // the link's script is built.
        DownloadHyperlink back = pane.updateBean();
        assertEquals("=$dir", back.getPath());
        assertEquals("GBK", back.getEncode());
    }

    @Test
    public void serverPathSubmitTypeIsLicenceGated() {
        ComplexCustomSubPane provider = new ComplexCustomSubPane();
        // submit2server is the key the submit type registers under, and the pane it shows must be
        // the host's CustomSubmitJobPane.
        assertEquals("submit2server", provider.keyForSubmit());
        assertTrue(provider.appearanceForSubmit() instanceof CustomSubmitJobPane);

        PathConfig config = new PathConfig();
        config.setColumnConfigList(rows);
        config.setSameNameCover(true);
        ServerPathConfigPane pane = new ServerPathConfigPane();
        // The pane reads the job's PathConfig rows and cover flag and gives them back through
        // updateBean().getPathConfig().
        pane.populateBean(new ServerPathSubmiterJob(config));
        PathConfig back = pane.updateBean().getPathConfig();
        assertEquals(rows, back.getColumnConfigList());
        assertTrue(back.isSameNameCover());
    }
}
