// Stand-in for the host API: a button's action on a table editor.
package com.fr.design.gui.itableeditorpane;

import javax.swing.AbstractAction;

public abstract class UITableEditAction extends AbstractAction {
    protected UITableEditAction(String name) {
        super(name);
    }
}
