/*
 * Answers the "checkfile" command by reporting, as JSON, whether a path on the server exists, and
 * returns that path in URL-encoded form when it does.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.stable.CodeUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckFileAction extends ActionNoSessionCMD {

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String path = WebUtils.getHTTPRequestParameter(req, "path");
        PrintWriter writer = res.getWriter();
        JSONObject jsonObject = new JSONObject();
        FRLogger.getLogger().info("the download file path is :" + path);
        File file = new File(path);
        // When the file is missing, the reply is an empty JSON object, so the caller must test for
        // the "path" key instead of reading a flag.
        if (file.exists()) {
            // The path is CJK-encoded first and then URI-component encoded, so the value can be
            // placed in a URL query string.
            path = CodeUtils.cjkEncode(path);
            path = CodeUtils.encodeURIComponent(path);
            jsonObject.put("path", path);
        }
        writer.print(jsonObject);
        writer.flush();
        writer.close();
    }

    @Override
    public String getCMD() {
        return "checkfile";
    }
}
