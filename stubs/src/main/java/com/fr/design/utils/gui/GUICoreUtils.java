// Stand-in for the host API: designer layout helpers.
package com.fr.design.utils.gui;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class GUICoreUtils {
    public static JPanel createFlowPane(Component[] components, int align, int hGap) {
        JPanel pane = new JPanel(new FlowLayout(align, hGap, 0));
        for (Component component : components) {
            pane.add(component);
        }
        return pane;
    }
}
