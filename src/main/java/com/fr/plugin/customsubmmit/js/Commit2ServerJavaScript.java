/*
 * Configures a button action that uploads files to server paths: it holds a list of
 * ServerPathColumnConfig entries plus a same-name-overwrite flag, round-trips them through XML,
 * and renders them as a client-side FR.CusForm serverCommit call. actionJS serializes the whole
 * object with writeXML, so the XML written there is exactly what the script sends, along with a
 * SignUtils signature of that text. readXML rebuilds the state step by step as the reader visits
 * the element's attributes and children, so writeXML and readXML must agree on the
 * commit2ServerConfig and ServerPathColumnConfig tags.
 */
package com.fr.plugin.customsubmmit.js;

import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.AbstractJavaScript;
import com.fr.json.JSONObject;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

public class Commit2ServerJavaScript extends AbstractJavaScript {

    public static final String XML_TAG = "commit2ServerConfig";

    /**
     * Written as the isSameNameCover attribute and read back with false as the default when the
     * attribute is absent.
     */
    private boolean isSameNameCover = false;

    private List<ServerPathColumnConfig> pathConfigList = new ArrayList<ServerPathColumnConfig>();

    public Commit2ServerJavaScript() {

    }

    /**
     * 获取pathConfigList
     * @return 返回实例
     */
    public List<ServerPathColumnConfig> getPathConfigList() {
        return pathConfigList;
    }

    /**
     * 设置pathConfigList
     * @param pathConfigList pathConfigList
     */
    public void setPathConfigList(List<ServerPathColumnConfig> pathConfigList) {
        this.pathConfigList = pathConfigList;
    }

    /**
     * 获取isSameNameCover
     * @return 返回实例
     */
    public boolean isSameNameCover() {
        return isSameNameCover;
    }

    /**
     * 设置isSameNameCover
     * @param isSameNameCover isSameNameCover
     */
    public void setSameNameCover(boolean isSameNameCover) {
        this.isSameNameCover = isSameNameCover;
    }


    @Override
    protected String actionJS(Repository repository) {
        // The same rawConf string is both quoted into the script and signed, so any change to the
        // writeXML output also changes the signature.
        String rawConf = GeneralXMLTools.writeXMLableAsString(this);
        return new StringBuilder()
                .append("var fm = new FR.CusForm();fm.serverCommit({xmlconf:")
                .append(JSONObject.quote(rawConf))
                .append(",cmd:\'commit2server\'")
                .append(",sign:\'").append(SignUtils.sign(rawConf)).append("\'")
                .append("},this)")
                .toString();
    }

    @Override
    public String toString() {
        return this.pathConfigList == null ? "" : this.pathConfigList.toString();
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG(XML_TAG);
        writer.attr("isSameNameCover", isSameNameCover);
        // A null list writes only the element and its flag, with no children.
        if (pathConfigList != null) {
            for (int i = 0; i < pathConfigList.size(); i++) {
                pathConfigList.get(i).writeXML(writer);
            }
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // The attribute callback comes before the children, so the list and flag are reset here
        // first; without this a reused object would keep entries from an earlier read.
        if (reader.isAttr() && pathConfigList != null) {
            pathConfigList.clear();
            isSameNameCover = false;
        } else if (reader.isChildNode() && XML_TAG.equals(reader.getTagName())) {
            this.isSameNameCover = reader.getAttrAsBoolean("isSameNameCover", false);
        } else if (reader.isChildNode() && "ServerPathColumnConfig".equals(reader.getTagName())) {
            ServerPathColumnConfig columnConfig = new ServerPathColumnConfig();
            reader.readXMLObject(columnConfig);
            pathConfigList.add(columnConfig);
        }
    }

    public boolean equals(Object object) {
        return object instanceof Commit2ServerJavaScript
                && super.equals(object)
                && ComparatorUtils.equals(((Commit2ServerJavaScript) object).pathConfigList, pathConfigList)
                && ComparatorUtils.equals(((Commit2ServerJavaScript) object).isSameNameCover, isSameNameCover);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Commit2ServerJavaScript clone = (Commit2ServerJavaScript) super.clone();
        // Each entry is cloned into a new list so the clone shares neither list nor entries with
        // this object; a null list stays null through super.clone.
        if (pathConfigList != null) {
            clone.pathConfigList = new ArrayList<ServerPathColumnConfig>();
            for (int i = 0; i < this.pathConfigList.size(); i++) {
                clone.pathConfigList.add((ServerPathColumnConfig)this.pathConfigList.get(i).clone());
            }
        }
        clone.isSameNameCover = this.isSameNameCover;
        return clone;
    }

}
