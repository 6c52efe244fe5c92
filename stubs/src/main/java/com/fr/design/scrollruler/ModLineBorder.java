// Stand-in for the host API: a line border.
package com.fr.design.scrollruler;

import java.awt.Color;

import javax.swing.border.LineBorder;

public class ModLineBorder extends LineBorder {
    public ModLineBorder(int thickness) {
        super(Color.GRAY, thickness);
    }
}
