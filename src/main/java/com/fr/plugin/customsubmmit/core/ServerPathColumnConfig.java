/*
 * Describes one attachment column: the target folder, the cell expression whose value holds the
 * files, and an optional replacement file name. It reads and writes itself as a
 * ServerPathColumnConfig XML element. Path and name are stored as attributes, and the cell config
 * is stored as a nested object.
 */
package com.fr.plugin.customsubmmit.core;

import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class ServerPathColumnConfig implements XMLable {
    public static final String XML_TAG = "ServerPathColumnConfig";
    private String path;
    private Object cellConfig;
    /**
     * When non-null, FileUpLoadUtils uses it in place of each uploaded file's base name and keeps
     * the original extension.
     */
    private String name;

    public ServerPathColumnConfig() {
    }

    public ServerPathColumnConfig(String path, Object cellConfig, String name) {
        this.path = path;
        this.cellConfig = cellConfig;
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getCellConfig() {
        return this.cellConfig;
    }

    public void setCellConfig(Object cellConfig) {
        this.cellConfig = cellConfig;
    }

    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            String path;
            // An attribute that is absent leaves the field's current value in place.
            if ((path = reader.getAttrAsString("path", null)) != null) {
                this.path = path;
            }

            String name;
            if ((name = reader.getAttrAsString("name", null)) != null) {
                this.name = name;
            }
        }

        // Only a child tagged "O" is read as the cell config. Other children are ignored.
        if (reader.isChildNode() && "O".equals(reader.getTagName())) {
            this.setCellConfig(GeneralXMLTools.readObject(reader));
        }

    }

    public void writeXML(XMLPrintWriter writer) {
        // The literal tag matches XML_TAG, which PathConfig.readXML uses to recognize entries.
        writer.startTAG("ServerPathColumnConfig").attr("path", this.path).attr("name", this.name);
        GeneralXMLTools.writeObject(writer, this.cellConfig);
        writer.end();
    }

    public boolean equals(Object config) {
        // Every field is compared with ==, which checks reference identity rather than content.
        return config instanceof ServerPathColumnConfig && ((ServerPathColumnConfig)config).path == this.path && ((ServerPathColumnConfig)config).cellConfig == this.cellConfig && ((ServerPathColumnConfig)config).name == this.name;
    }

    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same path, name and cellConfig references.
        return super.clone();
    }
}
