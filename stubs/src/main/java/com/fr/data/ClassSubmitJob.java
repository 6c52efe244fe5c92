// Stand-in for the host API: a submit job that runs the user's own SubmitJob class with its properties.
package com.fr.data;

import com.fr.base.ParameterMapNameSpace;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClassSubmitJob implements SubmitJob {
    private String className;
    private Map propertyMap = new LinkedHashMap();

    public ClassSubmitJob() {
    }

    public ClassSubmitJob(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Map getPropertyMap() {
        return propertyMap;
    }

    public void setPropertyMap(Map propertyMap) {
        this.propertyMap = propertyMap;
    }

    public void doJob(Calculator calculator) throws Exception {
        SubmitJob job = (SubmitJob) Class.forName(className).newInstance();
        ParameterMapNameSpace properties = ParameterMapNameSpace.create(propertyMap);
        calculator.pushNameSpace(properties);
        try {
            job.doJob(calculator);
        } finally {
            calculator.removeNameSpace(properties);
        }
    }

    public void doFinish(Calculator calculator) {
    }

    public String getJobType() {
        return "classJob";
    }

    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "ClassAttr".equals(reader.getTagName())) {
            className = reader.getAttrAsString("className", null);
        } else if (reader.isChildNode() && "Property".equals(reader.getTagName())) {
            propertyMap.put(reader.getAttrAsString("name", ""), reader.getAttrAsString("value", ""));
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("ClassAttr").attr("className", className).end();
        for (Object name : propertyMap.keySet()) {
            writer.startTAG("Property").attr("name", String.valueOf(name)).attr("value", String.valueOf(propertyMap.get(name))).end();
        }
    }
}
