// Stand-in for the host API: a designer pane that edits one object.
package com.fr.design.beans;

import javax.swing.JPanel;

public abstract class BasicBeanPane<T> extends JPanel {
    public abstract void populateBean(T ob);

    public abstract T updateBean();

    protected abstract String title4PopupWindow();
}
