// Stand-in for the host API: the designer's label.
package com.fr.design.gui.ilable;

import javax.swing.JLabel;

public class UILabel extends JLabel {
    public UILabel(String text) {
        super(text);
    }
}
