// Stand-in for the host API: a menu entry creating an object and the pane that edits it.
package com.fr.design.gui.controlpane;

import com.fr.design.beans.BasicBeanPane;

public interface NameableCreator {
    String menuName();

    Class<?> getObjectClass();

    Class<? extends BasicBeanPane> getPaneClass();
}
