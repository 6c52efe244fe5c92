/*
 * Registers a "file download" hyperlink type in the designer. One creator links the menu name to
 * DownloadHyperlink as the model class and Hyperlink4DownloadPane as the editor class.
 */
package com.fr.plugin.customsubmmit;

import com.fr.design.fun.impl.AbstractHyperlinkProvider;
import com.fr.design.gui.controlpane.NameObjectCreator;
import com.fr.design.gui.controlpane.NameableCreator;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.plugin.customsubmmit.js.DownloadHyperlink;
import com.fr.plugin.customsubmmit.ui.Hyperlink4DownloadPane;

public class Hyperlink4Download extends AbstractHyperlinkProvider {
    /**
     * The menu text is looked up through Inter when the provider is constructed, so it follows the
     * locale active at that moment.
     */
    private NameableCreator nameableCreator = new NameObjectCreator(Inter.getLocText("FR-Designer_File_Download"), DownloadHyperlink.class, Hyperlink4DownloadPane.class);

    public Hyperlink4Download() {
    }

    public int currentAPILevel() {
        return 1;
    }

    /**
     * The hash comes from the menu name. equals compares whole creators through ComparatorUtils,
     * so providers that are equal also share a menu name and therefore a hash.
     */
    public int hashCode() {
        return this.nameableCreator.menuName().hashCode();
    }

    public boolean equals(Object obj) {
        return obj != null && obj instanceof Hyperlink4Download && ComparatorUtils.equals(((Hyperlink4Download)obj).nameableCreator, this.nameableCreator);
    }

    public NameableCreator createHyperlinkCreator() {
        return this.nameableCreator;
    }
}
