// Stand-in for the host API: the designer's combo box.
package com.fr.design.gui.icombobox;

import javax.swing.JComboBox;

public class UIComboBox extends JComboBox {
    public UIComboBox(Object[] items) {
        super(items);
    }
}
