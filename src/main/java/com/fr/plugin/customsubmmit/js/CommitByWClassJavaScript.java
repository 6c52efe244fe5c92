/*
 * Wraps a ClassSubmitJob as a button action whose script passes the job's XML configuration, with
 * a SignUtils signature of that XML, to the client FR.CusForm serverCommit call under the
 * commitbywclass command. XML goes out through writeXML and comes back through readXML, and both
 * delegate to the job.
 */
package com.fr.plugin.customsubmmit.js;

import com.fr.data.ClassSubmitJob;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.AbstractJavaScript;
import com.fr.json.JSONObject;
import com.fr.plugin.customsubmmit.core.SignUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class CommitByWClassJavaScript extends AbstractJavaScript {

    private ClassSubmitJob classSubmitJob = new ClassSubmitJob();

    public CommitByWClassJavaScript() {

    }

    public CommitByWClassJavaScript(ClassSubmitJob classSubmitJob) {
        this.classSubmitJob = classSubmitJob;
    }

    /**
     * 获取classSubmitJob
     * @return 返回实例
     */
    public ClassSubmitJob getClassSubmitJob() {
        return classSubmitJob;
    }

    /**
     * 设置classSubmitJob
     * @param classSubmitJob classSubmitJob
     */
    public void setClassSubmitJob(ClassSubmitJob classSubmitJob) {
        this.classSubmitJob = classSubmitJob;
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Every readXML call replaces the job with a fresh one, so nothing from an earlier
        // configuration survives a reload.
        ClassSubmitJob job = new ClassSubmitJob();
        reader.readXMLObject(job);
        this.setClassSubmitJob(job);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The job's XML follows the parent's content directly, with no wrapping tag of its own.
        classSubmitJob.writeXML(writer);
    }

    /**
     * 生成按类提交的JS，配置以XML形式传入
     *
     * @return 生成的JS
     */
    protected String actionJS(Repository repository) {

        // The signature is computed over exactly the text that is quoted into the script.
        String rawConf = GeneralXMLTools.writeXMLableAsString(this);
        return new StringBuilder()
            .append("var fm = new FR.CusForm();fm.serverCommit({xmlconf:")
            .append(JSONObject.quote(rawConf))
            .append(",cmd:\'commitbywclass\'")
            .append(",sign:\'").append(SignUtils.sign(rawConf)).append("\'")
            .append("},this)")
            .toString();
    }

}
