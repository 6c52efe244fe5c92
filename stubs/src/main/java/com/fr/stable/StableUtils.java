// Stand-in for the host API: formula and file helpers.
package com.fr.stable;

import java.io.File;
import java.io.IOException;

public class StableUtils {
    public static boolean canBeFormula(Object o) {
        return o instanceof String && ((String) o).startsWith("=");
    }

    public static boolean mkdirs(File folder) {
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean makesureFileExist(File file) {
        try {
            return file.exists() || mkdirs(file.getAbsoluteFile().getParentFile()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file name in the folder, or the name with a number before its extension when taken.
     */
    public static File createDistinctFile(String path, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot >= 0 ? name.substring(0, dot) : name;
        String extension = dot >= 0 ? name.substring(dot) : "";
        File file = new File(path, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(path, base + i + extension);
        }
        return file;
    }
}
