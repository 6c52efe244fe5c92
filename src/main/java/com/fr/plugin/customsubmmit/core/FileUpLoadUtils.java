/*
 * Writes submitted attachments to folders on the server while a write-form is being submitted. For
 * each column config, doFileSubmmit uses the calculator to resolve the folder and the file name,
 * which may be formulas. It then evaluates the attachment cell and passes the result to
 * uploadFile. uploadFile creates the folder and unwraps nested arrays. mkfile picks the final name
 * and checks that the file stays inside the folder. Depending on the same-name flag, it either
 * reuses the existing file or asks StableUtils.createDistinctFile for a target, then copies the
 * bytes.
 */
package com.fr.plugin.customsubmmit.core;

import com.fr.base.Formula;
import com.fr.cache.Attachment;
import com.fr.general.FArray;
import com.fr.general.GeneralUtils;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.xml.FRFile;
import com.fr.write.WriteSubmitException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUpLoadUtils {
    private static final int READ_PER_SIZE = 1024;

    public FileUpLoadUtils() {
    }
    /**
     * 处理多个需要提交的附件列的提交逻辑
     * @param calculator                   计算器
     * @param serverPathColumnConfigList   附件配置
     * @param isSameNameCover                   表单插入数据是否覆盖同名文件
     * @throws Exception                   当附件上传出现异常时抛出异常
     */
    public static void doFileSubmmit(Calculator calculator, List<ServerPathColumnConfig> serverPathColumnConfigList, boolean isSameNameCover) throws Exception {
        // Entries are handled in list order; an evaluation, directory or write error on one entry
        // skips the remaining ones.
        for (ServerPathColumnConfig serverConfig : serverPathColumnConfigList) {
            // Path and name accept either literal text or a formula. See doResolve for the
            // fallback when a formula evaluates to null.
            String path = doResolve(calculator, serverConfig.getPath());
            String name = doResolve(calculator, serverConfig.getName());
            // The cell config's string form is evaluated as an expression. The result is expected
            // to be an FArray of attachments or a single FRFile.
            Object attachValue = calculator.evalValue(GeneralUtils.objectToString(serverConfig.getCellConfig()));
            uploadFile(path, attachValue, name, isSameNameCover);
        }

    }

    /**
     * The directory is created first; a failure there or in writing a file aborts with
     * WriteSubmitException. Values other than a non-empty FArray or an FRFile are ignored without error.
     */
    private static void uploadFile(String path, Object attachValue, String name, boolean isSameNameCover) throws WriteSubmitException {
        // The folder must exist or be creatable before any file is written. Otherwise submission
        // fails, naming the path.
        if (!StableUtils.mkdirs(new File(path))) {
            throw new WriteSubmitException("wrong path exists :" + path);
        } else {
            if (attachValue instanceof FArray && ((FArray) attachValue).length() != 0) {
                // 附件数组在提交中逐个写入，嵌套数组递归处理
                FArray fArray = (FArray) attachValue;

                for (int i = 0; i < fArray.length(); i++) {
                    if (fArray.elementAt(i) instanceof Attachment) {
                        String fileName = ((Attachment) fArray.elementAt(i)).getFilename();

                        try {
                            // The attachment's bytes are wrapped in memory, so mkfile copies them
                            // without any further I/O on the source side.
                            mkfile(path, fileName, name, new ByteArrayInputStream(((Attachment) fArray.elementAt(i)).getBytes()), isSameNameCover);
                        } catch (Exception e) {
                            Logger.getLogger("FR").log(Level.WARNING, e.getMessage() + "/nmkfileerror", e);
                            // Only the message is carried over into WriteSubmitException. The full
                            // stack trace goes to the "FR" logger at WARNING.
                            throw new WriteSubmitException(e.getMessage());
                        }
                    } else if (fArray.elementAt(i) instanceof FArray) {
                        // Nested arrays are handled by recursion into the same folder with the
                        // same name and flag. Elements of any other type are skipped.
                        uploadFile(path, fArray.elementAt(i), name, isSameNameCover);
                    }
                }
            } else if (attachValue instanceof FRFile) {
                String fileName = ((FRFile) attachValue).getFileName();

                try {
                    mkfile(path, fileName, name, new ByteArrayInputStream(((FRFile) attachValue).getBytes()), isSameNameCover);
                } catch (Exception e) {
                    Logger.getLogger("FR").log(Level.WARNING, e.getMessage() + "/nmkfileerror", e);
                    throw new WriteSubmitException(e.getMessage());
                }
            }

        }
    }

    private static void mkfile(String path, String fileName, String name, InputStream in, boolean isSameNameCover) throws IOException {
        // Only the base name is replaced, and the text after the last dot is kept. With name
        // "report": "a.pdf" becomes "report.pdf", "x.tar.gz" becomes "report.gz", and "readme"
        // becomes "report".
        if (name != null) {
            // 使用配置的文件名，保留原扩展名（如有）
            int dotIndex = fileName.lastIndexOf(".");
            fileName = name + (dotIndex >= 0 ? fileName.substring(dotIndex) : "");
        }

        File fullFileName = new File(path, fileName);
        // Runs before any file is touched, so a name such as "../x.txt" is rejected with
        // IOException.
        checkInsideFolder(path, fullFileName);
        // If covering is off, or if StableUtils.makesureFileExist reports failure for the target,
        // the target is replaced by the file that StableUtils.createDistinctFile returns for the
        // same folder and name.
        if (!isSameNameCover || !StableUtils.makesureFileExist(fullFileName)) {
            fullFileName = StableUtils.createDistinctFile(path, fileName);
        }

        // FileOutputStream truncates an existing file, so with covering on, the old contents are
        // replaced rather than appended to.
        FileOutputStream fos = new FileOutputStream(fullFileName);
        try {
            byte[] buffer = new byte[READ_PER_SIZE];

            // Copies the stream in READ_PER_SIZE (1024) byte chunks until read returns -1. The
            // finally block closes the output stream even if a write fails.
            for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
        } finally {
            fos.close();
        }
    }

    private static void checkInsideFolder(String path, File file) throws IOException {
        String basePath = new File(path).getCanonicalPath();
        // The trailing separator stops sibling folders that share a prefix from passing. With base
        // /data/up, a file at /data/upload/x would match "/data/up" but does not match
        // "/data/up/".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("file name outside of folder: " + file.getName());
        }
    }

    private static String doResolve(Calculator calculator, String cfg) throws UtilEvalError {
        // Only text that StableUtils accepts as a formula is evaluated. If the evaluation yields
        // null, the raw config text is used as the value. An evaluation error propagates as
        // UtilEvalError and ends the whole submission.
        if (StableUtils.canBeFormula(cfg)) {
            Object str = calculator.evalValue(new Formula(cfg));
            return str != null ? GeneralUtils.objectToString(str) : cfg;
        } else {
            return cfg;
        }
    }
}
