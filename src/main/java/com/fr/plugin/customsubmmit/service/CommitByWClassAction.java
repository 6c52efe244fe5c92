/*
 * Handles the "commitbywclass" command. Once the posted XML configuration passes the signature
 * check, it is parsed into a CommitByWClassJavaScript, and its ClassSubmitJob runs with a
 * calculator that holds the request parameters. Unlike Commit2ServerAction, this action writes a
 * reply only when the job throws; a job that succeeds leaves the response body empty.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.base.ParameterMapNameSpace;
import com.fr.data.NetworkHelper;
import com.fr.data.SubmitJob;
import com.fr.general.FRLogger;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;
import com.fr.script.Calculator;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.write.WriteSubmitException;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CommitByWClassAction extends ActionNoSessionCMD {
    public static final String ARG_XMLCONF = "xmlconf";

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sesionID) throws Exception {
        process(req, res, sesionID);
    }

    public String getCMD() {
        return "commitbywclass";
    }

    private void process(HttpServletRequest req, HttpServletResponse res, String sesionID) throws Exception {
        String xmlConf = NetworkHelper.getHTTPRequestEncodeParameter(req, ARG_XMLCONF, false);
        // A signature mismatch throws before any parsing. A missing xmlconf means no job runs and
        // nothing is written.
        if (xmlConf != null && !SignUtils.verify(xmlConf, WebUtils.getHTTPRequestParameter(req, "sign"))) {
            throw new WriteSubmitException("the configuration is not the one the page offers");
        }
        if (xmlConf != null) {
            CommitByWClassJavaScript javaScript = (CommitByWClassJavaScript) GeneralXMLTools.readStringAsXMLable(xmlConf);
            Calculator calculator = Calculator.createCalculator();
            ParameterMapNameSpace nameSpace = ParameterMapNameSpace.create(WebUtils.parameters4SessionIDInfor(req));
            calculator.pushNameSpace(nameSpace);
            // The job comes from the parsed configuration, so its class name and properties are
            // the ones CommitByWClassPane stored.
            SubmitJob job = javaScript.getClassSubmitJob();
            try {
                job.doJob(calculator);
            } catch (Exception e) {
                // The failure reply has the same shape as Commit2ServerAction's: a one-element
                // array whose fr_submitinfo holds success=false and failinfo.
                FRLogger.getLogger().error(e.getMessage(), e);
                JSONObject submitInfo = new JSONObject();
                submitInfo.put("success", false);
                submitInfo.put("failinfo", e.getMessage());
                PrintWriter writer = WebUtils.createPrintWriter(res);
                writer.print(new JSONArray().put(new JSONObject().put("fr_submitinfo", submitInfo)));
                writer.close();
            }
        }
    }
}
