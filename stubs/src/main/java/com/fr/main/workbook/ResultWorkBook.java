// Stand-in for the host API: a calculated workbook.
package com.fr.main.workbook;

public interface ResultWorkBook {
}
