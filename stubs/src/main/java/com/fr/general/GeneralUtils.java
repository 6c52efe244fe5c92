// Stand-in for the host API: general helpers.
package com.fr.general;

public class GeneralUtils {
    public static String objectToString(Object o) {
        return o == null ? "" : o.toString();
    }
}
