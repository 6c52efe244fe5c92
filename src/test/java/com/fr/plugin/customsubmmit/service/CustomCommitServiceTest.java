/*
 * Starts the example host's server once for the class, registers a session whose A1 holds two
 * attachments, and drives op=customcommit over HTTP POST. Each test builds its request from the
 * script that the plug-in's actions or link emit, taking xmlconf and sign from its options, so the
 * server sees what a page would send. Requests with the sign left out must be refused and must
 * leave no trace: no folder, no class run, no file served.
 */
package com.fr.plugin.customsubmmit.service;

import com.fr.base.Formula;
import com.fr.cache.Attachment;
import com.fr.data.ClassSubmitJob;
import com.fr.data.SubmitJob;
import com.fr.general.FArray;
import com.fr.general.IOUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.host.ExampleHost;
import org.json.JSONArray;
import org.json.JSONObject;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;
import com.fr.plugin.customsubmmit.js.DownloadHyperlink;
import com.fr.script.Calculator;
import com.fr.stable.CodeUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.write.cal.WB;

import org.apache.tools.zip.ZipFile;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.fr.plugin.customsubmmit.report.ServerPathSubmiterJobTest.assertContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's part of the commit, by-class and download jobs, through the example host's server mode and the plug-in's Service. */
public class CustomCommitServiceTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Server server;
    static String sessionID;

    @BeforeClass
    public static void start() throws Exception {
        ExampleHost host = new ExampleHost();
        host.loadPlugin(new File("plugin.xml"));
        // Port 0 lets the server pick a free port; request reads the real one from the first
        // connector.
        server = host.server(0);
        WB wb = new WB();
        wb.setCellValue(ColumnRow.valueOf("A1"), new FArray(new Object[]{new Attachment("a.pdf", "pdf".getBytes()), new Attachment("b.txt", "txt".getBytes())}));
        // All tests share this session id and so this one report; A1 must stay as set here.
        sessionID = SessionDealWith.addSessionIDInfor(new ReportSessionIDInfor(new HashMap<String, String>(), wb));
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    static HttpURLConnection request(String cmd, String... parameters) throws Exception {
        // Extra arguments come as name, value pairs, so an odd count indexes past the end. Only
        // the values are URL-encoded, not cmd or the names, which is why a download test can
        // append "&path=" plus an already encoded path to cmd.
        StringBuilder query = new StringBuilder("op=customcommit&sessionID=" + sessionID + "&cmd=" + cmd);
        for (int i = 0; i < parameters.length; i += 2) {
            query.append('&').append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        }
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ReportServer").openConnection();
        // Redirects are not followed, so a refused download's 302 to the 404 page can be asserted.
        http.setInstanceFollowRedirects(false);
        // Writing to the output stream makes this a POST with the query as its form body. The
        // request goes out when a caller first reads the response code or body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(query.toString().getBytes("UTF-8"));
        }
        return http;
    }

    static byte[] body(HttpURLConnection http) throws Exception {
        return body(http.getInputStream());
    }

    static byte[] body(InputStream stream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            IOUtils.copyBinaryTo(in, out);
        }
        return out.toByteArray();
    }

    /** The options object that createJS hands to the client script. */
    static JSONObject options(String js) {
        // Takes everything from the first '{' to the last '}' of the script as the options JSON,
        // so the script must hold one such object and no braces outside it.
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    /** The xmlconf (cjk-encoded as the client sends it) and the sign that createJS puts into the page. */
    static String[] conf(String js, String... more) {
        JSONObject options = options(js);
        // The result is xmlconf, then sign, then any extra pairs. A caller drops the signature by
        // passing only the first two entries.
        String[] parameters = Arrays.copyOf(new String[]{"xmlconf", CodeUtils.cjkEncode(options.getString("xmlconf")), "sign", options.getString("sign")}, 4 + more.length);
        System.arraycopy(more, 0, parameters, 4, more.length);
        return parameters;
    }

    static JSONObject answer(HttpURLConnection http) throws Exception {
        // The body is a JSON array whose first object holds fr_submitinfo, e.g. {"success":true},
        // or success false with a failinfo.
        return new JSONArray(new String(body(http), "UTF-8")).getJSONObject(0).getJSONObject("fr_submitinfo");
    }

    static String commit2server(ServerPathColumnConfig... rows) {
        Commit2ServerJavaScript js = new Commit2ServerJavaScript();
        js.setPathConfigList(Arrays.asList(rows));
        // createJS(null) runs with no page; the options it emits carry the config and its sign.
        return js.createJS(null);
    }

    @Test
    public void commit2serverWritesTheSessionsFilesAndAnswersSuccess() throws Exception {
        String base = tmp.getRoot().getPath().replace('\\', '/');
        // location and dept go along as extra request parameters, and $dept in the first path
        // evaluates to sales, so those files land in c/sales with the name doc.
        JSONObject info = answer(request("commit2server", conf(commit2server(new ServerPathColumnConfig("=\"" + base + "/c/\" + $dept", new Formula("A1"), "doc"),
                new ServerPathColumnConfig(base + "/plain", new Formula("A1"), null)), "location", "B1", "dept", "sales")));
        assertEquals("{\"success\":true}", info.toString());
        assertContent("pdf", new File(tmp.getRoot(), "c/sales/doc.pdf"));
        assertContent("txt", new File(tmp.getRoot(), "c/sales/doc.txt"));
        assertContent("pdf", new File(tmp.getRoot(), "plain/a.pdf"));
        assertContent("txt", new File(tmp.getRoot(), "plain/b.txt"));

        // A path that is an existing file cannot become a folder. The failure comes back as
        // success false with a failinfo naming the path, not as an HTTP error.
        info = answer(request("commit2server", conf(commit2server(new ServerPathColumnConfig(tmp.newFile("taken").getPath(), new Formula("A1"), null)))));
        assertFalse(info.getBoolean("success"));
        assertTrue(info.getString("failinfo"), info.getString("failinfo").contains("taken"));

        String[] unsigned = conf(commit2server(new ServerPathColumnConfig(base + "/unsigned", new Formula("A1"), null)));
        // Without the sign the server answers 500, and the folder must not exist afterwards, so
        // the check happens before any writing.
        assertEquals(500, request("commit2server", unsigned[0], unsigned[1]).getResponseCode());
        assertFalse(new File(tmp.getRoot(), "unsigned").exists());
    }

    @Test
    public void sameNameCoverSurvivesTheXmlTheServerReads() {
        Commit2ServerJavaScript js = new Commit2ServerJavaScript();
        js.setPathConfigList(Collections.singletonList(new ServerPathColumnConfig("up", new Formula("A1"), null)));
        js.setSameNameCover(true);
        // This write and read repeats what the server parses from xmlconf, so a flag that writeXML
        // leaves out would be lost here.
        Commit2ServerJavaScript read = (Commit2ServerJavaScript) GeneralXMLTools.readStringAsXMLable(GeneralXMLTools.writeXMLableAsString(js));
        assertTrue(read.isSameNameCover());
        assertEquals(1, read.getPathConfigList().size());
    }

    /**
     * Loaded by name through the by-class request, it records the $table value it sees, showing
     * whether it ran and with which properties. The field is static and shared across runs, so the
     * test clears it before the unsigned request.
     */
    public static class RecordingJob implements SubmitJob {
        static Object table;

        public void doJob(Calculator calculator) throws Exception {
            // $table comes from the property map that ClassSubmitJob pushes as a name space around
            // this call.
            table = calculator.evalValue("$table");
        }

        public void doFinish(Calculator calculator) {
        }

        public String getJobType() {
            return "recording";
        }

        public void readXML(XMLableReader reader) {
        }

        public void writeXML(XMLPrintWriter writer) {
        }
    }

    @Test
    public void commitbywclassRunsTheClassWithItsPropertiesAndAnswersItsFailure() throws Exception {
        ClassSubmitJob job = new ClassSubmitJob(RecordingJob.class.getName());
        job.setPropertyMap(Collections.singletonMap("table", "audit"));
        String[] signed = conf(new CommitByWClassJavaScript(job).createJS(null));
        // A successful by-class run answers with an empty body.
        assertEquals(0, body(request("commitbywclass", signed)).length);
        assertEquals("audit", RecordingJob.table);

        RecordingJob.table = null;
        // With the sign dropped the answer is 500, and table stays null, so the class never ran.
        assertEquals(500, request("commitbywclass", signed[0], signed[1]).getResponseCode());
        assertEquals(null, RecordingJob.table);

        // A class that cannot be loaded comes back as success false, with the class name as
        // failinfo.
        JSONObject info = answer(request("commitbywclass", conf(new CommitByWClassJavaScript(new ClassSubmitJob("com.example.Missing")).createJS(null))));
        assertEquals("{\"success\":false,\"failinfo\":\"com.example.Missing\"}", info.toString());
    }

    @Test
    public void checkfileAndDownloadfileServeAFileOrAFolderAsZip() throws Exception {
        // The Chinese folder and file names check that paths survive cjk encoding in the request
        // and keep their names inside the zip.
        File folder = tmp.newFolder("下载");
        File file = new File(folder, "报告.txt");
        Files.write(file.toPath(), "report".getBytes());
        // checkfile takes a cjk-encoded path and answers with a path value, which is appended to
        // cmd unchanged.
        String path = new JSONObject(new String(body(request("checkfile", "path", CodeUtils.cjkEncode(file.getPath()))))).getString("path");
        // The sign is the one a download link for the same file carries; with it, the file's bytes
        // come back as they are.
        assertEquals("report", new String(body(request("downloadfile&path=" + path, "encode", "UTF-8", "sign", sign(file)))));
        HttpURLConnection unsigned = request("downloadfile&path=" + path, "encode", "UTF-8");
        // Without the sign the server redirects to a 404 page rather than answering with an error
        // status.
        assertEquals(302, unsigned.getResponseCode());
        assertTrue(unsigned.getHeaderField("Location").endsWith("/404"));

        File zip = tmp.newFile("folder.zip");
        // A folder is served as a zip of its contents.
        Files.write(zip.toPath(), body(request("downloadfile", "path", CodeUtils.cjkEncode(folder.getPath()), "encode", "UTF-8", "sign", sign(folder))));
        // Entry names are read as GBK, the encoding under which the Chinese name must be found.
        try (ZipFile entries = new ZipFile(zip, "GBK")) {
            assertEquals("report", new String(body(entries.getInputStream(entries.getEntry("报告.txt")))));
        }

        // A file that does not exist gives an empty JSON object; this path is sent without cjk
        // encoding.
        assertEquals("{}", new String(body(request("checkfile", "path", new File(folder, "none").getPath()))));
        // An empty path with no sign is redirected to the 404 page too.
        HttpURLConnection empty = request("downloadfile", "path", "");
        assertEquals(302, empty.getResponseCode());
        assertTrue(empty.getHeaderField("Location").endsWith("/404"));
    }

    /** The sign that a download link to the file puts into the page. */
    static String sign(File file) {
        // The sign comes from DownloadHyperlink.createJS rather than from SignUtils, so the test
        // also checks that the link signs the same string the server verifies.
        DownloadHyperlink link = new DownloadHyperlink();
        link.setPath(file.getPath());
        return options(link.createJS(null)).getString("sign");
    }

    @Test
    public void downloadLinkPassesAPlainPathAndAFormulasValue() {
        Repository page = new Repository() {
            // createJS needs only the report parameters here; the null session id does not matter
            // to it.
            public Map getReportParameterMap() {
                return Collections.singletonMap("dir", "/srv/files");
            }

            public String getSessionID() {
                return null;
            }
        };
        DownloadHyperlink link = new DownloadHyperlink();
        link.setPath("/srv/plain.txt");
        assertTrue(link.createJS(page), link.createJS(page).contains("\"path\":\"/srv/plain.txt\""));
        link.setPath("=$dir");
        // A path starting with '=' is evaluated against the page's parameters, so =$dir becomes
        // /srv/files before it reaches the script.
        assertTrue(link.createJS(page), link.createJS(page).contains("\"path\":\"/srv/files\""));
    }
}
