// Stand-in for the host API: a calculated sheet holding cell values by cell.
package com.fr.report.worksheet;

import com.fr.stable.ColumnRow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalculatableResWorkSheet {
    private final Map<ColumnRow, Object> cells = new ConcurrentHashMap<ColumnRow, Object>();

    public Object getCellValue(ColumnRow cr) {
        return cells.get(cr);
    }

    public void setCellValue(ColumnRow cr, Object value) {
        cells.put(cr, value);
    }
}
