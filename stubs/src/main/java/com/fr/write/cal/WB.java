// Stand-in for the host API: the workbook of a fill report; cells do not expand here.
package com.fr.write.cal;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.worksheet.CalculatableResWorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.write.DBWriteAction;

public class WB extends CalculatableResWorkSheet implements ResultWorkBook {
    public void setCurrentColumnRow(ColumnRow[] cols, ColumnRow location, Calculator c, DBWriteAction action, int size) throws Exception {
        c.setAttribute(ColumnRow.class, location);
        action.run(0, c, size);
    }
}
