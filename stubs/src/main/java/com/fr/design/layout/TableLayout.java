// Stand-in for the host API: the table layout's size constants.
package com.fr.design.layout;

public class TableLayout {
    public static final double PREFERRED = -2;
}
