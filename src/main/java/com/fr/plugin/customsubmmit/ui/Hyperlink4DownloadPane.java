/*
 * Designer pane for a DownloadHyperlink that edits the file path as a formula and picks the
 * charset sent with the download. The path is stored as a string and wrapped in a Formula when
 * loaded, so it can be typed as an expression. updateBean turns the editor's value back into a
 * string.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.base.Formula;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.editor.ValueEditorPaneFactory;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.js.DownloadHyperlink;
import com.fr.stable.EncodeConstants;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class Hyperlink4DownloadPane extends BasicBeanPane<DownloadHyperlink> {
    /**
     * Fixed height of the encoding row; the path row above it uses its preferred height.
     */
    private static final double ENCODE_ROW_HEIGHT = 230;

    private ValueEditorPane pathEditor;
    private UIComboBox encodeComboBox;

    public Hyperlink4DownloadPane() {
        initComponents();
    }

    protected void initComponents() {
        this.setLayout(FRGUIPaneFactory.createM_BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(35, 20, 20, 50));
        this.pathEditor = ValueEditorPaneFactory.createFormulaValueEditorPane();
        // Offers every encoding in EncodeConstants.ALL_ENCODING_ARRAY, with UTF-8 chosen for a new
        // link.
        encodeComboBox = new UIComboBox(EncodeConstants.ALL_ENCODING_ARRAY);
        encodeComboBox.setSelectedItem("UTF-8");
        JComponent[][] components = {
                {new UILabel(Inter.getLocText("FR-Designer_File_Path")), pathEditor},
                {new UILabel(Inter.getLocText("FR-Designer_Encode_Type")), encodeComboBox}
        };
        double p = TableLayout.PREFERRED;
        double[] col = {p, p};
        double[] row = {p, ENCODE_ROW_HEIGHT};
        double h_gap = 20;
        this.add(TableLayoutHelper.createCommonTableLayoutPane(components, col, row, h_gap), BorderLayout.NORTH);
        this.add(new UILabel(Inter.getLocText("FR-Designer_Download_Description")), BorderLayout.SOUTH);
    }

    @Override
    public void populateBean(DownloadHyperlink hyperlink) {
        // A null hyperlink leaves the fields unchanged, so a new pane keeps its UTF-8 default.
        if (hyperlink != null) {
            // The stored path string is wrapped in a Formula so the formula editor shows it as an
            // expression.
            this.pathEditor.populate(new Formula(GeneralUtils.objectToString(hyperlink.getPath())));
            encodeComboBox.setSelectedItem(hyperlink.getEncode());
        }
    }

    @Override
    public DownloadHyperlink updateBean() {
        DownloadHyperlink downloadHyperlink = new DownloadHyperlink();
        // The editor's value is stored in its string form, and the selected encoding is stored the
        // same way.
        downloadHyperlink.setPath(GeneralUtils.objectToString(pathEditor.update()));
        downloadHyperlink.setEncode(GeneralUtils.objectToString(encodeComboBox.getSelectedItem()));
        return downloadHyperlink;
    }

    @Override
    protected String title4PopupWindow() {
        return "";
    }
}
