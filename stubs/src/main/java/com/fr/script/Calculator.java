// Stand-in for the host API: evaluates the plain formulas the plug-in uses (text, $parameters, cells joined by +).
package com.fr.script;

import com.fr.base.Formula;
import com.fr.general.GeneralUtils;
import com.fr.report.worksheet.CalculatableResWorkSheet;
import com.fr.stable.ColumnRow;
import com.fr.stable.UtilEvalError;
import com.fr.write.DMLReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only quoted text, names and cell addresses joined by + are evaluated here; a number literal such
 * as =1, a function or any other operator throws UtilEvalError, whereas the host's formula engine
 * evaluates all of them.
 */
public class Calculator {
    private static final Pattern TERM = Pattern.compile("\\s*(\"[^\"]*\"|\\$?[A-Za-z_][A-Za-z_0-9]*)\\s*(\\+|$)");

    private final List<NameSpace> nameSpaces = new ArrayList<NameSpace>();
    private final Map<Object, Object> attributes = new HashMap<Object, Object>();

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public void pushNameSpace(NameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    public void removeNameSpace(NameSpace nameSpace) {
        nameSpaces.remove(nameSpace);
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    public Object evalValue(Formula formula) throws UtilEvalError {
        return evalValue(formula.getContent());
    }

    public Object evalValue(String text) throws UtilEvalError {
        String s = text.startsWith("=") ? text.substring(1) : text;
        if (s.trim().isEmpty()) {
            return null;
        }
        List<Object> values = new ArrayList<Object>();
        Matcher m = TERM.matcher(s);
        int end = 0;
        while (end < s.length() && m.find(end) && m.start() == end) {
            values.add(term(m.group(1)));
            end = m.end();
        }
        if (end < s.length() || values.isEmpty()) {
            throw new UtilEvalError("cannot evaluate: " + text);
        }
        if (values.size() == 1) {
            return values.get(0);
        }
        // Two or more terms are always joined as text, so A1+B1 holding 1 and 2 gives "12", where
        // the host adds them to 3.
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            joined.append(GeneralUtils.objectToString(value));
        }
        return joined.toString();
    }

    private Object term(String term) {
        if (term.startsWith("\"")) {
            return term.substring(1, term.length() - 1);
        }
        String name = term.startsWith("$") ? term.substring(1) : term;
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object value = nameSpaces.get(i).getVariable(name);
            if (value != null) {
                return value;
            }
        }
        Object sheet = attributes.get(DMLReport.class);
        ColumnRow cr = ColumnRow.valueOf(term);
        if (cr != ColumnRow.ERROR && sheet instanceof CalculatableResWorkSheet) {
            return ((CalculatableResWorkSheet) sheet).getCellValue(cr);
        }
        return null;
    }
}
