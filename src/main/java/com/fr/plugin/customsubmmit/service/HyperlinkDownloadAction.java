/*
 * Handles the "downloadfile" command by sending a server file, or a zip of a directory, as an
 * attachment. The path must be non-empty, carry a valid signature and exist. If any of these
 * checks fails, the reason is logged and the client is redirected to "404" before anything is
 * sent. The encode parameter only sets the charset in the content type.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.general.FRLogger;
import com.fr.general.IOUtils;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tools.zip.ZipOutputStream;

public class HyperlinkDownloadAction extends ActionNoSessionCMD {

    private static final int KILO = 1000;
    /**
     * Suffix added to a directory's name for its zip attachment; for example, the folder "reports"
     * downloads as "reports.zip".
     */
    private static final String ZIP = ".zip";

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String path = WebUtils.getHTTPRequestParameter(req, "path");
        String encode = WebUtils.getHTTPRequestParameter(req, "encode");
        if (StringUtils.isEmpty(path)) {
            res.sendRedirect("404");
            FRLogger.getLogger().info("the file path is empty");
            return;
        }
        if (!SignUtils.verify(path, WebUtils.getHTTPRequestParameter(req, "sign"))) {
            FRLogger.getLogger().info("the file path is not the one the page offers");
            res.sendRedirect("404");
            return;
        }
        File sourceFile = new File(path);
        if (!sourceFile.exists()) {
            FRLogger.getLogger().info("the file path is wrong");
            res.sendRedirect("404");
            return;
        }
        // The name is turned into GBK bytes and read back as ISO-8859-1, so each byte passes
        // through the header as is. A client that reads the header as GBK sees the original
        // characters.
        String fileName=new String(sourceFile.getName().getBytes("GBK"),"ISO-8859-1");
        OutputStream os = res.getOutputStream();
        InputStream inputStream = null;
        try {
            res.setContentType("application/x-download;charset=" + encode);
            if (sourceFile.isDirectory()) {
                res.setHeader("Content-disposition", "attachment; filename=" + fileName + ZIP);
                // Entry names inside the zip are also written in GBK, to match the file name in
                // the header.
                ZipOutputStream zo = new ZipOutputStream(os);
                zo.setEncoding("GBK");
                IOUtils.zip(zo, sourceFile, null);
                zo.closeEntry();
                zo.close();
            } else {
                res.setHeader("Content-disposition", "attachment; filename=" + fileName);
                // A regular file is opened through IOUtils.readResource using the request path and
                // copied byte for byte to the response.
                inputStream = IOUtils.readResource(path);
                IOUtils.copyBinaryTo(inputStream, os);
            }

        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage(),e);
        } finally {
            // Both streams are closed in finally, whatever happened before.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (os != null) {
                os.close();
                os = null;
            }
        }
    }

    @Override
    public String getCMD() {
        return "downloadfile";
    }
}
