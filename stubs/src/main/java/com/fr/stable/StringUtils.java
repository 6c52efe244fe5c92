// Stand-in for the host API: string helpers.
package com.fr.stable;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
