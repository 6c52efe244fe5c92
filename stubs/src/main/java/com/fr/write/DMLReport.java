// Stand-in for the host API: the report a submit writes; its class is the calculator's key for the sheet.
package com.fr.write;

public interface DMLReport {
}
