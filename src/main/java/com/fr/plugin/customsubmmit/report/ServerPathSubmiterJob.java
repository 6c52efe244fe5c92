/*
 * Runs as a submit job that uploads files to server paths during a report write. doJob takes the
 * sheet being written from the calculator and collects the cells referenced by the PathConfig's
 * column configs. It hands them to the sheet together with a FileSubmmiter action, which calls
 * FileUpLoadUtils.doFileSubmmit with those configs and the same-name-overwrite flag. The
 * PathConfig is the only state, and it is persisted through writeXML and readXML.
 */
package com.fr.plugin.customsubmmit.report;

import com.fr.base.Formula;
import com.fr.data.SubmitJob;
import com.fr.general.GeneralUtils;
import com.fr.plugin.ExtraClassManager;
import com.fr.plugin.customsubmmit.Commit2ServerFunctionProcessor;
import com.fr.plugin.customsubmmit.core.FileUpLoadUtils;
import com.fr.plugin.customsubmmit.core.PathConfig;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.report.worksheet.CalculatableResWorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.ColumnRowRelated;
import com.fr.stable.StableUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.write.DBWriteAction;
import com.fr.write.DMLReport;
import com.fr.write.cal.WB;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 服务器路径Submiter的Job
 *
**/
public class ServerPathSubmiterJob implements SubmitJob {
    
    private PathConfig pathConfig;

    private static final int READ_PER_SIZE = 1024;

    public ServerPathSubmiterJob() {

    }

    public ServerPathSubmiterJob(PathConfig pathConfig) {
        this.pathConfig = pathConfig;
    }

    /**
     * 获取pathConfig
     * @return 返回实例
     */
    public PathConfig getPathConfig() {
        return pathConfig;
    }

    /**
     * 设置pathConfig
     * @param pathConfig pathConfig
     */
    public void setPathConfig(PathConfig pathConfig) {
        this.pathConfig = pathConfig;
    }
    
    /**
     * super.clone is shallow, so a cloned job shares the same PathConfig instance.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public void doJob(Calculator c) throws Exception {
        // 提前注册
        FunctionProcessor processor = ExtraClassManager.getInstance().getFunctionProcessor();
        if(processor != null) {
        	processor.recordFunction(Commit2ServerFunctionProcessor.getInstance());
        }
        // The sheet is stored under the DMLReport class key; without it or a PathConfig the job
        // does nothing.
        CalculatableResWorkSheet dmlReport = (CalculatableResWorkSheet) c.getAttribute(DMLReport.class);
        if (this.pathConfig == null || dmlReport == null) {
            return;
        }
        ColumnRow[] cols = calculateRelatedColumnRows(this.pathConfig.getColumnConfigList());

        // Only a WB sheet receives the action; other sheet types skip the upload without any
        // error.
        if(dmlReport instanceof WB) {
        	((WB) dmlReport).setCurrentColumnRow(cols,(ColumnRow)c.getAttribute(ColumnRow.class),c,
        			new FileSubmmiter(), -1);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        PathConfig pathConfig = new PathConfig();
        reader.readXMLObject(pathConfig);
        setPathConfig(pathConfig);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // A null config writes nothing, and readXML always replaces the config with a newly read
        // one.
        if (pathConfig != null) {
            pathConfig.writeXML(writer);
        }
    }

    @Override
    public void doFinish(Calculator calculator) throws Exception {
    }

    @Override
    public String getJobType() {
        return "submit2server";
    }
    
    /**
     * 计算所涉cell的相关列
     * @param cellconfigs 单元格集合
     * @return ColumnRow 相关列
     */
    protected ColumnRow[] calculateRelatedColumnRows(List<ServerPathColumnConfig> cellconfigs) {
    	// The set removes duplicates across configs, so configs referencing A1 and A1,B2 yield A1
    	// and B2 once each, in no fixed order; configs whose cell config is not ColumnRowRelated
    	// add nothing.
    	Set<ColumnRow> set = new HashSet<ColumnRow>();
    	for(ServerPathColumnConfig serverpathcolumnconfig : cellconfigs) {
            Object value = serverpathcolumnconfig.getCellConfig();
            if(value instanceof ColumnRowRelated) {
                set.addAll(Arrays.asList(((ColumnRowRelated)value).getRelatedColumnRows()));
            }
    	}
    	return set.toArray(new ColumnRow[set.size()]);
    }
    
    private String doResolve(Calculator c, String value) throws UtilEvalError {
		if (StableUtils.canBeFormula(value)) {
			Object temp = c.evalValue(new Formula(value));
			if (temp != null) {
				value = GeneralUtils.objectToString(temp);
			}
		}
		return value;
	}
    
    /**
     * As an inner class, run reads the enclosing job's pathConfig at call time rather than a copy
     * taken when the action was created.
     */
    class FileSubmmiter implements DBWriteAction {
        @Override
        public void run(int cur, Calculator calculator, int fetchSize) throws Exception {
            FileUpLoadUtils.doFileSubmmit(calculator, pathConfig.getColumnConfigList(), pathConfig.isSameNameCover());
        }
        @Override
        public boolean isDynamic() {
            return false;
        }
    }

}
