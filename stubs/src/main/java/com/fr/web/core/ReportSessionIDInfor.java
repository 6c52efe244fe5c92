// Stand-in for the host API: the session of a report page, with its workbook.
package com.fr.web.core;

import com.fr.main.workbook.ResultWorkBook;

import java.util.Map;

public class ReportSessionIDInfor extends SessionIDInfor {
    private final ResultWorkBook workBook;

    public ReportSessionIDInfor(Map parameters, ResultWorkBook workBook) {
        super(parameters);
        this.workBook = workBook;
    }

    public ResultWorkBook getWorkBook2Show() {
        return workBook;
    }
}
