/*
 * Holds a list of attachment-column entries plus one same-name-cover flag, and maps them to and
 * from XML. writeXML emits an empty PathConfig element carrying the flag, followed by one element
 * per entry. readXML reverses this: it clears the list on the attribute pass, then appends each
 * entry child in document order and takes the flag from the PathConfig child. clone copies the
 * list so that edits to the copy's list do not affect the original.
 */
package com.fr.plugin.customsubmmit.core;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定路径、附件列、该列是否插入数据时覆盖同名文件的配置
 */
public class PathConfig implements XMLReadable {
    public static final String XML_TAG = "PathConfig";
    public static final String XML_ATTR_REPEAT_TAG = "isSameNameCover";
    //提交时是否同名覆盖，由PathConfig写到XML中
    private boolean isSameNameCover = false;
    /**
     * The setter stores the given list object itself, and the getter returns the live list, so
     * callers share it with this config.
     */
    protected List<ServerPathColumnConfig> columnConfigList = new ArrayList<ServerPathColumnConfig>();

    public PathConfig() {
    }

    public List<ServerPathColumnConfig> getColumnConfigList() {
        return columnConfigList;
    }

    public void setColumnConfigList(List<ServerPathColumnConfig> columnConfigList) {
        this.columnConfigList = columnConfigList;
    }

    public boolean isSameNameCover() {
        return this.isSameNameCover;
    }

    public void setSameNameCover(boolean isSameNameCover) {
        this.isSameNameCover=isSameNameCover;
    }

    public void addColumnConfig(ServerPathColumnConfig config) {
        columnConfigList.add(config);
    }

    public int getColumnConfigCount() {
        return columnConfigList.size();
    }

    public ServerPathColumnConfig getColumnConfig(int index) {
        return columnConfigList.get(index);
    }

    public void clearColumnConfigs() {
        columnConfigList.clear();
    }

    /**
     * 读取附件列配置及同名覆盖属性
     * @param reader xml读取器
     */
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            // Clearing on the attribute pass keeps a re-read from appending to entries left over
            // from an earlier load.
            clearColumnConfigs();
        } else if (reader.isChildNode()) {
            String tmpName = reader.getTagName();

            if (ServerPathColumnConfig.XML_TAG.equals(tmpName)) {
                ServerPathColumnConfig nameObj = new ServerPathColumnConfig();
                reader.readXMLObject(nameObj);
                addColumnConfig(nameObj);
            }

            // The flag is carried by a child PathConfig element, not by this element's own
            // attributes. If the attribute is missing, the flag defaults to false.
            if (ComparatorUtils.equals(PathConfig.XML_TAG, tmpName)) {
                this.setSameNameCover(reader.getAttrAsBoolean(XML_ATTR_REPEAT_TAG, false));
            }

        }
    }

    public void writeXML(XMLPrintWriter writer) {
        // This writes only the flag's own element. The enclosing element is left to the caller,
        // and the entries follow as siblings.
        writer.startTAG(PathConfig.XML_TAG);
        //统一写在PathConfig的XML标签内
        writer.attr(XML_ATTR_REPEAT_TAG, this.isSameNameCover);

        writer.end();

        int fieldCount = this.getColumnConfigCount();
        for(int i = 0; i < fieldCount; ++i) {
            ServerPathColumnConfig field = this.getColumnConfig(i);
            // Null entries are skipped, so a list containing nulls reads back shorter.
            if (field != null) {
                field.writeXML(writer);
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        PathConfig filePathConfig =  (PathConfig) super.clone();
        // 注意 如果有更加复杂的数据结构, 一定要进行深拷贝
        if (columnConfigList != null) {
            // The list and its entries are copied, but each ServerPathColumnConfig.clone is
            // shallow, so the copies still share their cellConfig objects.
            filePathConfig.columnConfigList = new ArrayList<ServerPathColumnConfig>();
            for (int i = 0; i < this.getColumnConfigCount(); i++) {
                filePathConfig.addColumnConfig((ServerPathColumnConfig)this.getColumnConfig(i).clone());
            }
        }
        filePathConfig.setSameNameCover(this.isSameNameCover());
        return filePathConfig;
    }

}
