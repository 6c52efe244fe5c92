// Stand-in for the host API: a cell address such as B2.
package com.fr.stable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColumnRow {
    public static final ColumnRow ERROR = new ColumnRow(-1, -1);
    private static final Pattern CELL = Pattern.compile("([A-Z]+)([1-9][0-9]*)");

    private final int column;
    private final int row;

    private ColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public static ColumnRow valueOf(String text) {
        Matcher m = text == null ? null : CELL.matcher(text.trim());
        if (m == null || !m.matches()) {
            return ERROR;
        }
        int column = 0;
        for (char ch : m.group(1).toCharArray()) {
            column = column * 26 + ch - 'A' + 1;
        }
        return new ColumnRow(column - 1, Integer.parseInt(m.group(2)) - 1);
    }

    public boolean equals(Object o) {
        return o instanceof ColumnRow && ((ColumnRow) o).column == column && ((ColumnRow) o).row == row;
    }

    public int hashCode() {
        return column * 31 + row;
    }
}
