// Stand-in for the host API: a formula held as its text.
package com.fr.base;

import com.fr.stable.ColumnRow;
import com.fr.stable.ColumnRowRelated;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Formula implements ColumnRowRelated {
    private static final Pattern REFERENCE = Pattern.compile("\"[^\"]*\"|\\$?[A-Za-z_][A-Za-z_0-9]*");

    private String content;
    private Object result;

    public Formula(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Nothing here ever sets result, so getResult always gives null in this stub; the host's
     * Formula returns the result set on it.
     */
    public Object getResult() {
        return result;
    }

    public ColumnRow[] getRelatedColumnRows() {
        List<ColumnRow> list = new ArrayList<ColumnRow>();
        Matcher m = REFERENCE.matcher(content == null ? "" : content);
        while (m.find()) {
            ColumnRow cr = ColumnRow.valueOf(m.group());
            if (cr != ColumnRow.ERROR) {
                list.add(cr);
            }
        }
        return list.toArray(new ColumnRow[list.size()]);
    }

    public String toString() {
        return content;
    }
}
