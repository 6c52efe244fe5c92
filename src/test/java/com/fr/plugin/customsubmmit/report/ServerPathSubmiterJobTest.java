/*
 * Runs ServerPathSubmiterJob against a temporary folder. Each job is first written to XML and read
 * back as the host would, then run on a calculator whose report holds A1 and whose parameter user
 * is ann. The tests check the file name chosen for each attachment, how sameNameCover handles a
 * repeated name, and that a refused name, an unwritable file or a path that is a file ends in
 * WriteSubmitException.
 */
package com.fr.plugin.customsubmmit.report;

import com.fr.base.Formula;
import com.fr.base.ParameterMapNameSpace;
import com.fr.cache.Attachment;
import com.fr.general.FArray;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.plugin.customsubmmit.core.PathConfig;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.xml.FRFile;
import com.fr.write.DMLReport;
import com.fr.write.WriteSubmitException;
import com.fr.write.cal.WB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ServerPathSubmiterJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A job as the host reads it from the template, written by writeXML. */
    static ServerPathSubmiterJob readJob(boolean cover, ServerPathColumnConfig... rows) {
        PathConfig config = new PathConfig();
        config.setSameNameCover(cover);
        for (ServerPathColumnConfig row : rows) {
            config.addColumnConfig(row);
        }
        // Because of this round trip, a field the job does not write in writeXML is lost before
        // doJob runs, so the tests exercise the persisted form.
        String xml = GeneralXMLTools.writeXMLableAsString(new ServerPathSubmiterJob(config));
        return (ServerPathSubmiterJob) GeneralXMLTools.readStringAsXMLable(xml);
    }

    static Calculator submit(Object a1) {
        WB wb = new WB();
        wb.setCellValue(ColumnRow.valueOf("A1"), a1);
        Calculator c = Calculator.createCalculator();
        // The pushed name space lets a path formula such as $user evaluate to ann.
        c.pushNameSpace(ParameterMapNameSpace.create(Collections.singletonMap("user", "ann")));
        // The job reaches the submitted report through this attribute, so a Formula("A1") column
        // reads the value set above.
        c.setAttribute(DMLReport.class, wb);
        return c;
    }

    static FArray attachments(String content) {
        // Two attachments with different extensions show that a configured name, e.g. report,
        // gives report.pdf and report.txt. The content prefix tells the runs apart.
        return new FArray(new Object[]{new Attachment("a.pdf", (content + "pdf").getBytes()), new Attachment("b.txt", (content + "txt").getBytes())});
    }

    public static void assertContent(String expected, File file) throws Exception {
        assertEquals(file.getPath(), expected, new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void savesEachCellsAttachmentsUnderItsPathAndName() throws Exception {
        // Backslashes become '/' so the path joins with the '/' parts of the formula below on
        // every platform.
        String base = tmp.getRoot().getPath().replace('\\', '/');
        // A leading '=' makes the path a formula: base + "/out/" + $user gives base/out/ann. The
        // name report replaces each file's own name but keeps its extension.
        ServerPathColumnConfig named = new ServerPathColumnConfig("=\"" + base + "/out/\" + $user", new Formula("A1"), "report");
        // A plain path is used as written, and a null name keeps each attachment's own file name.
        ServerPathColumnConfig plain = new ServerPathColumnConfig(base + "/plain", new Formula("A1"), null);
        File out = new File(tmp.getRoot(), "out/ann");

        readJob(false, named, plain).doJob(submit(attachments("1")));
        assertContent("1pdf", new File(out, "report.pdf"));
        assertContent("1txt", new File(out, "report.txt"));
        assertContent("1pdf", new File(tmp.getRoot(), "plain/a.pdf"));
        assertContent("1txt", new File(tmp.getRoot(), "plain/b.txt"));

        // With sameNameCover false, the existing report.pdf is kept and the new file takes a
        // counter, report1.pdf.
        readJob(false, named).doJob(submit(attachments("2")));
        assertContent("2pdf", new File(out, "report1.pdf"));
        assertContent("2txt", new File(out, "report1.txt"));

        // With sameNameCover true, the first names are overwritten in place, so the folder ends
        // with exactly the four files listed below.
        readJob(true, named).doJob(submit(attachments("3")));
        assertContent("3pdf", new File(out, "report.pdf"));
        assertContent("3txt", new File(out, "report.txt"));
        assertArrayEquals(new String[]{"report.pdf", "report.txt", "report1.pdf", "report1.txt"}, sorted(out.list()));
    }

    @Test
    public void failsWhenAFileIsRefusedOrCannotBeWritten() throws Exception {
        File folder = new File(tmp.getRoot(), "in");
        // A1 holds a single FRFile here, not an array. The name ../x points outside the folder and
        // must throw; the asserts after it show that only the folder was created and nothing was
        // written inside or outside it.
        assertThrows(WriteSubmitException.class, () -> readJob(true, new ServerPathColumnConfig(folder.getPath(), new Formula("A1"), "../x")).doJob(submit(new FRFile("a.pdf", "x".getBytes()))));
        assertArrayEquals(new String[]{"in"}, tmp.getRoot().list());
        assertEquals(0, folder.list().length);

        // A directory called report.pdf blocks that file, so the run must fail rather than skip
        // it.
        new File(folder, "report.pdf").mkdir();
        assertThrows(WriteSubmitException.class, () -> readJob(true, new ServerPathColumnConfig(folder.getPath(), new Formula("A1"), "report")).doJob(submit(attachments("1"))));
    }

    @Test(expected = WriteSubmitException.class)
    public void failsWhenThePathCannotBeAFolder() throws Exception {
        File file = tmp.newFile("taken");
        // The configured folder path is an existing regular file, so no folder can be made there
        // and the job must throw.
        readJob(false, new ServerPathColumnConfig(file.getPath(), new Formula("A1"), null)).doJob(submit(attachments("1")));
    }

    static String[] sorted(String[] names) {
        // File.list gives no defined order, so the names are sorted in place before comparing.
        java.util.Arrays.sort(names);
        return names;
    }
}
