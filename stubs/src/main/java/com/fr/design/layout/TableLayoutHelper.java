// Stand-in for the host API: lays components out in rows and columns (a grid here; sizes are not honoured).
package com.fr.design.layout;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TableLayoutHelper {
    public static JPanel createCommonTableLayoutPane(JComponent[][] components, double[] columns, double[] rows, double hGap) {
        JPanel pane = new JPanel(new GridLayout(components.length, components[0].length, (int) hGap, 4));
        for (JComponent[] row : components) {
            for (JComponent component : row) {
                pane.add(component);
            }
        }
        return pane;
    }
}
