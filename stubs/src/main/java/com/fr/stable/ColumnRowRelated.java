// Stand-in for the host API: an object that refers to cells.
package com.fr.stable;

public interface ColumnRowRelated {
    ColumnRow[] getRelatedColumnRows();
}
