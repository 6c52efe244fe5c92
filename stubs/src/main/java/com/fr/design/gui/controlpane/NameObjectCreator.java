// Stand-in for the host API: a NameableCreator from a menu name and two classes.
package com.fr.design.gui.controlpane;

import com.fr.design.beans.BasicBeanPane;

public class NameObjectCreator implements NameableCreator {
    private final String menuName;
    private final Class<?> objectClass;
    private final Class<? extends BasicBeanPane> paneClass;

    /**
     * Takes no icon path, unlike the host's constructor, which also takes one.
     */
    public NameObjectCreator(String menuName, Class<?> objectClass, Class<? extends BasicBeanPane> paneClass) {
        this.menuName = menuName;
        this.objectClass = objectClass;
        this.paneClass = paneClass;
    }

    public String menuName() {
        return menuName;
    }

    public Class<?> getObjectClass() {
        return objectClass;
    }

    public Class<? extends BasicBeanPane> getPaneClass() {
        return paneClass;
    }
}
