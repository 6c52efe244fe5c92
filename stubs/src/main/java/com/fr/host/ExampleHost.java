// Example host: stands in for the report server and designer, starting the plug-in from plugin.xml.
package com.fr.host;

import com.fr.base.ParameterMapNameSpace;
import com.fr.cache.Attachment;
import com.fr.data.SubmitJob;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.beans.FurtherBasicBeanPane;
import com.fr.design.fun.impl.AbstractHyperlinkProvider;
import com.fr.design.fun.impl.AbstractJavaScriptActionProvider;
import com.fr.design.fun.impl.AbstractSubmitProvider;
import com.fr.design.gui.controlpane.NameableCreator;
import com.fr.general.FArray;
import com.fr.general.FRLogger;
import com.fr.general.IOUtils;
import com.fr.general.Inter;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.JavaScript;
import com.fr.plugin.PluginLicenseManager;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.fun.Authorize;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.fun.Service;
import com.fr.stable.fun.impl.AbstractJavaScriptFileHandler;
import com.fr.stable.fun.impl.AbstractLocaleFinder;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.write.DMLReport;
import com.fr.write.cal.WB;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ExampleHost {
    /** The type each extension point of plugin.xml takes. */
    static final Map<String, Class<?>> POINTS = new HashMap<String, Class<?>>();

    static {
        POINTS.put("LocaleFinder", AbstractLocaleFinder.class);
        POINTS.put("JavaScriptFileHandler", AbstractJavaScriptFileHandler.class);
        POINTS.put("Service", Service.class);
        POINTS.put("FunctionRecorder", FunctionProcessor.class);
        POINTS.put("JavaScriptActionProvider", AbstractJavaScriptActionProvider.class);
        POINTS.put("HyperlinkProvider", AbstractHyperlinkProvider.class);
        POINTS.put("SubmitProvider", AbstractSubmitProvider.class);
    }

    public final Map<String, List<Object>> extensions = new HashMap<String, List<Object>>();
    // the template: parameters, cells holding local files, the plug-in's objects with the cell of their button
    public final Map<String, String> parameters = new LinkedHashMap<String, String>();
    public final Map<String, List<String>> cells = new LinkedHashMap<String, List<String>>();
    public final List<XMLable> objects = new ArrayList<XMLable>();
    public final List<String> objectCells = new ArrayList<String>();

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        host.loadPlugin(new File("plugin.xml"));
        File template = new File(args[1]);
        host.readTemplate(template);
        if ("designer".equals(args[0])) {
            host.designer(template);
        } else {
            Server server = host.server(args.length > 2 ? Integer.parseInt(args[2]) : 8075);
            FRLogger.getLogger().info("serving on " + server.getURI());
            server.join();
        }
    }

    public List<Object> extensions(String point) {
        List<Object> list = extensions.get(point);
        return list == null ? Collections.emptyList() : list;
    }

    public void loadPlugin(File pluginXml) throws Exception {
        read(pluginXml, new XMLReadable() {
            public void readXML(XMLableReader reader) {
                String className = reader.getAttrAsString("class", null);
                if (reader.isChildNode() && className != null) {
                    register(reader.getTagName(), className);
                }
            }
        });
    }

    void register(String point, String className) {
        try {
            Class<?> type = Class.forName(className);
            if (!POINTS.get(point).isAssignableFrom(type)) {
                throw new IllegalStateException(className + " is no " + point);
            }
            Authorize authorize = type.getAnnotation(Authorize.class);
            if (authorize != null && !PluginLicenseManager.getInstance().getPluginLicenseByID(authorize.callSignKey()).isAvailable()) {
                FRLogger.getLogger().info("licence refused, not used: " + className);
                return;
            }
            Object extension = type.newInstance();
            if (extension instanceof AbstractLocaleFinder) {
                Inter.addLocaleFinder((AbstractLocaleFinder) extension);
            } else {
                if (!extensions.containsKey(point)) {
                    extensions.put(point, new ArrayList<Object>());
                }
                extensions.get(point).add(extension);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void readTemplate(File template) throws Exception {
        read(template, new XMLReadable() {
            String cell;
            List<String> files;

            public void readXML(XMLableReader reader) {
                String tag = reader.isChildNode() ? reader.getTagName() : "";
                if ("Parameter".equals(tag)) {
                    parameters.put(reader.getAttrAsString("name", null), reader.getAttrAsString("value", ""));
                } else if ("Cell".equals(tag)) {
                    files = new ArrayList<String>();
                    cells.put(reader.getAttrAsString("name", null), files);
                } else if ("File".equals(tag)) {
                    files.add(reader.getAttrAsString("path", null));
                } else if ("Widget".equals(tag)) {
                    cell = reader.getAttrAsString("cell", null);
                } else if (GeneralXMLTools.XMLABLE_TAG.equals(tag)) {
                    objects.add(GeneralXMLTools.readXMLable(reader));
                    objectCells.add(cell);
                    cell = null;
                }
            }
        });
    }

    private static void read(File file, XMLReadable readable) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            XMLableReader.create(in).readXMLObject(readable);
        } finally {
            in.close();
        }
    }

    public void writeTemplate(File template) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(template), "UTF-8");
        try {
            XMLPrintWriter writer = XMLPrintWriter.create(out).startTAG("Template");
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                writer.startTAG("Parameter").attr("name", parameter.getKey()).attr("value", parameter.getValue()).end();
            }
            for (Map.Entry<String, List<String>> cell : cells.entrySet()) {
                writer.startTAG("Cell").attr("name", cell.getKey());
                for (String file : cell.getValue()) {
                    writer.startTAG("File").attr("path", file).end();
                }
                writer.end();
            }
            for (int i = 0; i < objects.size(); i++) {
                writer.startTAG("Widget").attr("cell", objectCells.get(i));
                GeneralXMLTools.writeXMLable(writer, objects.get(i));
                writer.end();
            }
            writer.end().flush();
        } finally {
            out.close();
        }
    }

    /** A window with a tab per designer extension; Save writes every pane back into the template. */
    void designer(final File template) throws Exception {
        final JTabbedPane tabs = new JTabbedPane();
        final List<Runnable> saves = new ArrayList<Runnable>();
        for (Object provider : extensions("JavaScriptActionProvider")) {
            FurtherBasicBeanPane pane = ((AbstractJavaScriptActionProvider) provider).getJavaScriptActionPane();
            addTab(tabs, saves, pane.title4PopupWindow(), pane, pane, null);
        }
        for (Object provider : extensions("HyperlinkProvider")) {
            NameableCreator creator = ((AbstractHyperlinkProvider) provider).createHyperlinkCreator();
            addTab(tabs, saves, creator.menuName(), creator.getPaneClass().newInstance(), null, creator.getObjectClass());
        }
        for (Object provider : extensions("SubmitProvider")) {
            AbstractSubmitProvider submit = (AbstractSubmitProvider) provider;
            addTab(tabs, saves, submit.dataForSubmit(), submit.appearanceForSubmit(), null, SubmitJob.class);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Designer: " + template);
                JButton save = new JButton("Save");
                save.addActionListener(e -> {
                    try {
                        for (Runnable s : saves) {
                            s.run();
                        }
                        writeTemplate(template);
                    } catch (IOException ex) {
                        FRLogger.getLogger().error(ex.getMessage(), ex);
                    }
                });
                frame.add(tabs);
                frame.add(save, "South");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(800, 600);
                frame.setVisible(true);
            }
        });
    }

    private void addTab(JTabbedPane tabs, List<Runnable> saves, String title, final BasicBeanPane pane, FurtherBasicBeanPane accepting, Class<?> type) {
        int found = -1;
        for (int i = 0; i < objects.size() && found < 0; i++) {
            found = (accepting != null ? accepting.accept(objects.get(i)) : type.isInstance(objects.get(i))) ? i : -1;
        }
        final int index = found;
        if (index >= 0) {
            pane.populateBean(objects.get(index));
        }
        tabs.addTab(title, pane);
        saves.add(() -> {
            Object bean = pane.updateBean();
            if (bean instanceof XMLable && index >= 0) {
                objects.set(index, (XMLable) bean);
            } else if (bean instanceof XMLable) {
                objects.add((XMLable) bean);
                objectCells.add(null);
            }
        });
    }

    /** Jetty on 127.0.0.1: the page, its Submit, and /ReportServer?op=... to the plug-in's Service. */
    public Server server(int port) throws Exception {
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
                try {
                    handle(req, res);
                } catch (Exception e) {
                    FRLogger.getLogger().error(e.getMessage(), e);
                    res.sendError(500, String.valueOf(e.getMessage()));
                }
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    void handle(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String path = req.getRequestURI();
        String sessionID = req.getParameter("sessionID");
        if ("/ReportServer".equals(path)) {
            String op = req.getParameter("op");
            for (Object service : extensions("Service")) {
                if (((Service) service).actionOP().equals(op)) {
                    ((Service) service).process(req, res, op, sessionID);
                    return;
                }
            }
        } else if ("/submit".equals(path)) {
            ReportSessionIDInfor session = (ReportSessionIDInfor) SessionDealWith.getSessionIDInfor(sessionID);
            Calculator c = Calculator.createCalculator();
            c.pushNameSpace(ParameterMapNameSpace.create(session.getParameters()));
            c.setAttribute(DMLReport.class, session.getWorkBook2Show());
            String answer = "submitted";
            try {
                // Only doJob runs here and doFinish is never called, whereas the report server
                // calls doFinish on its jobs once the submit has finished.
                for (XMLable job : objects) {
                    if (job instanceof SubmitJob) {
                        ((SubmitJob) job).doJob(c);
                    }
                }
            } catch (Exception e) {
                answer = "submit failed: " + e.getMessage();
            }
            res.setContentType("text/plain;charset=UTF-8");
            res.getWriter().print(answer);
            return;
        } else if ("/".equals(path)) {
            res.setContentType("text/html;charset=UTF-8");
            res.getWriter().print(page(openSession()));
            return;
        }
        res.sendError(404);
    }

    /** A session whose workbook holds the template's cells, each an array of its files as attachments. */
    public String openSession() throws IOException {
        WB wb = new WB();
        for (Map.Entry<String, List<String>> cell : cells.entrySet()) {
            List<Attachment> attachments = new ArrayList<Attachment>();
            for (String file : cell.getValue()) {
                attachments.add(new Attachment(new File(file).getName(), Files.readAllBytes(new File(file).toPath())));
            }
            wb.setCellValue(ColumnRow.valueOf(cell.getKey()), new FArray(attachments.toArray()));
        }
        return SessionDealWith.addSessionIDInfor(new ReportSessionIDInfor(new HashMap<String, String>(parameters), wb));
    }

    String page(final String sessionID) throws IOException {
        Repository repository = new Repository() {
            public Map getReportParameterMap() {
                return parameters;
            }

            public String getSessionID() {
                return sessionID;
            }
        };
        // Defines only servletURL, SessionMgr.getSessionID, cjkEncode and Msg.toast of the FR
        // object that the host's report pages give their scripts, so a plug-in script calling any
        // other FR function fails on this page.
        StringBuilder scripts = new StringBuilder("var FR={servletURL:'/ReportServer',")
                .append("SessionMgr:{getSessionID:function(){return '").append(sessionID).append("';}},")
                .append("cjkEncode:function(s){return String(s).replace(/[^\\x00-\\x7f]|[\\[\\]]/g,function(c){return '['+c.charCodeAt(0).toString(16)+']';});},")
                .append("Msg:{toast:function(m){document.getElementById('msg').textContent=m;}}};\n")
                .append("function submitReport(){var x=new XMLHttpRequest();x.open('POST','/submit?sessionID=").append(sessionID)
                .append("');x.onload=function(){FR.Msg.toast(x.responseText);};x.send();}\n");
        for (Object handler : extensions("JavaScriptFileHandler")) {
            for (String path : ((AbstractJavaScriptFileHandler) handler).pathsForFiles()) {
                InputStream in = handler.getClass().getResourceAsStream(path);
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                IOUtils.copyBinaryTo(in, file);
                in.close();
                scripts.append(file.toString("UTF-8")).append('\n');
            }
        }
        StringBuilder buttons = new StringBuilder();
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JavaScript) {
                String cell = objectCells.get(i);
                scripts.append("function js").append(i).append("(){").append(((JavaScript) objects.get(i)).createJS(repository)).append("}\n");
                buttons.append("<button id=\"b").append(i).append("\" onclick=\"js").append(i).append(".call({options:{location:'")
                        .append(cell).append("'}})\">").append(cell).append(": ").append(objects.get(i).getClass().getSimpleName()).append("</button>\n");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><script>\n" + scripts + "</script></head><body>\n" + buttons
                + "<button id=\"submit\" onclick=\"submitReport()\">Submit</button><div id=\"msg\"></div></body></html>";
    }
}
