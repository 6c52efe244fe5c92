// Stand-in for the host API: an array value in a cell.
package com.fr.general;

public class FArray {
    private final Object[] elements;

    public FArray(Object[] elements) {
        this.elements = elements;
    }

    public int length() {
        return elements.length;
    }

    public Object elementAt(int i) {
        return elements[i];
    }
}
