/*
 * Builds a hyperlink whose script calls FR.doHyperlinkByDownload with a JSON object holding a
 * resolved file path, a SignUtils signature of that path and a text encoding. setPath stores the
 * path and also rebuilds the hyperlink parameters as a single flag parameter that wraps the path
 * in a Formula, which createDownloadFunc relies on when the path is a formula. writeXML and
 * readXML persist path and encode in a config child element.
 */
package com.fr.plugin.customsubmmit.js;

import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.ResultFormula;
import com.fr.js.Hyperlink;
import com.fr.json.JSONObject;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StableUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.core.SessionIDInfor;

/**
 * 类DownloadHyperlink.java的实现描述：下载超链点击执行操作
 *
 */
public class DownloadHyperlink extends Hyperlink {

	public static final String XML_TAG = "DownloadHyperlink";

	//具体路径
	private String path;

	//编码
	private String encode = "UTF-8";

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		// Replacing parameters here leaves exactly one parameter, which is the condition
		// createDownloadFunc checks before it resolves the path.
		this.parameters = new ParameterProvider[]{
				new Parameter("flag", new Formula(path))
		};
		this.path = path;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}
	
    /**
     * 生成下载超链的JS
     *
     * @return 生成的JS，出错时为空串
     */
    protected String actionJS(Repository report) {
        try {
        	return createDownloadFunc(report);
        } catch (Exception exce) {
            // Any failure is logged and yields an empty script instead of propagating.
            FRContext.getLogger().error(exce.getMessage(), exce);
        }
        return "";
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("JavaScript").attr("class", this.getClass().getName());
        super.writeXML(writer);

        writer.startTAG("config").attr("path", this.getPath()).attr("encode", this.getEncode()).end();
        writer.end();
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();

            if ("config".equals(tagName)) {
                this.setPath(reader.getAttrAsString("path", ""));
                this.setEncode(reader.getAttrAsString("encode", ""));
            }
        }
    }

    private String createDownloadFunc(Repository report) throws Exception {
        StringBuilder fun = new StringBuilder();
        fun.append("FR.doHyperlinkByDownload(");

        JSONObject jo = new JSONObject();
        // Stays an empty string when parameters does not hold exactly one entry.
        Object valueToUse = "";

        if (this.parameters.length == 1) {
            Object value = this.parameters[0].getValue();

            // A formula path is resolved: the cached Formula result is used if present, otherwise
            // the formula is evaluated with the report parameters, this link's paraMap and the
            // session as name spaces.
            if (StableUtils.canBeFormula(this.path)) {
                Calculator c = Calculator.createCalculator();
                if (report != null) {
                    c.pushNameSpace(ParameterMapNameSpace.create(report.getReportParameterMap()));
                }
                if (!this.paraMap.isEmpty()) {
                    c.pushNameSpace(ParameterMapNameSpace.create(this.paraMap));
                }
                valueToUse = ((Formula) value).getResult();
                if (valueToUse == null) {
                    try {
                        c.pushNameSpace(SessionIDInfor.asNameSpace(report.getSessionID()));
                        valueToUse = c.evalValue((Formula) value);
                    } catch (UtilEvalError utilEvalError) {
                        FRContext.getLogger().error(utilEvalError.getMessage(), utilEvalError);
                    }
                }
                
                // Evaluation can yield a ResultFormula wrapper, which is unwrapped to its plain
                // result.
                if(valueToUse instanceof ResultFormula){
                	valueToUse = ((ResultFormula)valueToUse).getResult();
                }
            } else {
                // A plain path such as /files/a.txt is sent unchanged, so the JSON carries that
                // path, its signature and encode UTF-8.
                valueToUse = this.path;
            }
        }

        jo.put("path", valueToUse);
        // The signature covers String.valueOf of the resolved value, so a null evaluation result
        // is signed as the text null.
        jo.put("sign", SignUtils.sign(String.valueOf(valueToUse)));
        jo.put("encode", this.getEncode());

        fun.append(jo.toString());
        fun.append(")");
        return fun.toString();
    }
}
