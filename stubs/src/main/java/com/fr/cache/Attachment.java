// Stand-in for the host API: a file uploaded into a fill report's cell.
package com.fr.cache;

import com.fr.stable.xml.FRFile;

public class Attachment extends FRFile {
    public Attachment(String filename, byte[] bytes) {
        super(filename, bytes);
    }

    public String getFilename() {
        return getFileName();
    }
}
