// Stand-in for the host API: file and stream helpers; zipping hands on to ant's zip stream.
package com.fr.general;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    /**
     * Opens the path as a file on disk, relative to the working folder, whereas FineReport's
     * IOUtils.readResource reads the path as a resource on the class path.
     */
    public static InputStream readResource(String path) throws IOException {
        return new FileInputStream(path);
    }

    public static void copyBinaryTo(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    /**
     * Each file under the folder as an entry named relative to it; the last entry is left open for the caller to close.
     */
    public static void zip(ZipOutputStream out, File folder, FileFilter filter) throws IOException {
        zip(out, folder, filter, "");
    }

    private static void zip(ZipOutputStream out, File folder, FileFilter filter, String prefix) throws IOException {
        File[] files = folder.listFiles(filter);
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                zip(out, file, filter, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    copyBinaryTo(in, out);
                } finally {
                    in.close();
                }
            }
        }
    }
}
