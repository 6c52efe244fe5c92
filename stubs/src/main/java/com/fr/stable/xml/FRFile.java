// Stand-in for the host API: a file value with its name and bytes.
package com.fr.stable.xml;

public class FRFile {
    private final String fileName;
    private final byte[] bytes;

    public FRFile(String fileName, byte[] bytes) {
        this.fileName = fileName;
        this.bytes = bytes;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
