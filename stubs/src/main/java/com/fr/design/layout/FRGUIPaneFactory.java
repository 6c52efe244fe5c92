// Stand-in for the host API: the designer's layouts.
package com.fr.design.layout;

import java.awt.BorderLayout;

public class FRGUIPaneFactory {
    public static BorderLayout createBorderLayout() {
        return new BorderLayout();
    }

    public static BorderLayout createM_BorderLayout() {
        return new BorderLayout(4, 4);
    }
}
