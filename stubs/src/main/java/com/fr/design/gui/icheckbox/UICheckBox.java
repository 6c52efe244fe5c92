// Stand-in for the host API: the designer's check box.
package com.fr.design.gui.icheckbox;

import javax.swing.JCheckBox;

public class UICheckBox extends JCheckBox {
    public UICheckBox(String text) {
        super(text);
    }
}
