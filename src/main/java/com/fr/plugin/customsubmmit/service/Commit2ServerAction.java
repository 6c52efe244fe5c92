/*
 * Handles the "commit2server" command. The posted XML configuration must carry a matching
 * signature; it is then parsed back into a Commit2ServerJavaScript, and the upload runs through
 * FileUpLoadUtils. The upload uses a calculator that can see the request parameters, the session's
 * workbook and, when given, the cell that fired the action. actionCMD first records the plugin's
 * function processor and then calls process. Whenever a configuration is posted, the result goes
 * back as a one-element JSON array. That array holds an fr_submitinfo object with a success flag
 * and, on failure, the exception message.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.base.FRContext;
import com.fr.base.ParameterMapNameSpace;
import com.fr.data.NetworkHelper;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.plugin.ExtraClassManager;
import com.fr.plugin.customsubmmit.Commit2ServerFunctionProcessor;
import com.fr.plugin.customsubmmit.core.FileUpLoadUtils;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.utils.WebUtils;
import com.fr.write.DMLReport;
import com.fr.write.WriteSubmitException;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Commit2ServerAction extends ActionNoSessionCMD {
    private static final int READ_PER_SIZE = 1024;
    /**
     * Name of the request parameter that carries the serialized XML configuration;
     * CommitByWClassAction reads the same name.
     */
    public static final String ARG_XMLCONF = "xmlconf";

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sesionID) throws Exception {
        //这里记录一下FunctionProcessor
        FunctionProcessor processor = ExtraClassManager.getInstance().getFunctionProcessor();
        // With no function processor registered, recording is skipped and the submit still goes
        // ahead.
        if (processor != null) {
            processor.recordFunction(Commit2ServerFunctionProcessor.getInstance());
        }
        process(req, res, sesionID);
    }

    private void process(HttpServletRequest req, HttpServletResponse res, String sesionID) throws Exception {
        String xmlConf = NetworkHelper.getHTTPRequestEncodeParameter(req, ARG_XMLCONF, false);
        // The signature is checked before any parsing, and a mismatch throws WriteSubmitException
        // with no JSON reply. A missing xmlconf skips both the check and the whole submit, so the
        // response body stays empty.
        if (xmlConf != null && !SignUtils.verify(xmlConf, WebUtils.getHTTPRequestParameter(req, "sign"))) {
            throw new WriteSubmitException("the configuration is not the one the page offers");
        }
        if (xmlConf != null) {
            // The session must be a report session: its shown workbook is stored in the calculator
            // under the DMLReport key, where upload formulas can reach it.
            ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionDealWith.getSessionIDInfor(sesionID);
            ResultWorkBook workbook = sessionIDInfor.getWorkBook2Show();
            Commit2ServerJavaScript javaScript = (Commit2ServerJavaScript) GeneralXMLTools.readStringAsXMLable(xmlConf);
            Calculator calculator = Calculator.createCalculator();
            // Request parameters become a namespace that formulas in the path configuration can
            // use. It is pushed here and removed after the upload, whether the upload worked or
            // failed.
            ParameterMapNameSpace nameSpace = ParameterMapNameSpace.create(WebUtils.parameters4SessionIDInfor(req));
            calculator.pushNameSpace(nameSpace);
            calculator.setAttribute(DMLReport.class, workbook);

            boolean success = true;
            JSONArray jsonArray = new JSONArray();
            JSONObject jo = new JSONObject();
            JSONObject submitInfo = new JSONObject();
            try {
                String locationStr = WebUtils.getHTTPRequestParameter(req, "location");
                // location is a cell reference such as "A1". An unreadable value gives
                // ColumnRow.ERROR, and the upload then runs with no current cell set.
                ColumnRow cr = ColumnRow.valueOf(locationStr);
                if (cr != ColumnRow.ERROR) {
                    calculator.setAttribute(ColumnRow.class, cr);
                }
                uploadFiles(javaScript, calculator);
            } catch (Exception e) {
                FRContext.getLogger().error(e.getMessage(), e);
                success = false;
                submitInfo.put("failinfo", e.getMessage());
            }
            calculator.removeNameSpace(nameSpace);

            PrintWriter writer = WebUtils.createPrintWriter(res);
            submitInfo.put("success", success);
            jo.put("fr_submitinfo", submitInfo);
            jsonArray.put(jo);
            writer.print(jsonArray);
            writer.flush();
            writer.close();
        }
    }

    private void uploadFiles(Commit2ServerJavaScript javaScript, Calculator calculator) throws Exception {
        // A null configuration means there is nothing to upload, and the reply reports success.
        if (javaScript == null) {
            return;
        }
        // FileUpLoadUtils does the work, given the configured path list and the flag that says
        // whether files with the same name are overwritten.
        FileUpLoadUtils.doFileSubmmit(calculator, javaScript.getPathConfigList(), javaScript.isSameNameCover());
    }

    @Override
    public String getCMD() {
        return "commit2server";
    }
}
