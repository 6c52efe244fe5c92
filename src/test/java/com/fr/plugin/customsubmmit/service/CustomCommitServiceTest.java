package com.fr.plugin.customsubmmit.service;

import com.fr.base.Formula;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.plugin.customsubmmit.core.ServerPathColumnConfig;
import com.fr.plugin.customsubmmit.js.Commit2ServerJavaScript;
import com.fr.plugin.customsubmmit.js.DownloadHyperlink;
import com.fr.stable.web.Repository;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomCommitServiceTest {

    @Test
    public void sameNameCoverSurvivesTheXmlTheServerReads() {
        Commit2ServerJavaScript js = new Commit2ServerJavaScript();
        js.setPathConfigList(Collections.singletonList(new ServerPathColumnConfig("up", new Formula("A1"), null)));
        js.setSameNameCover(true);
        Commit2ServerJavaScript read = (Commit2ServerJavaScript) GeneralXMLTools.readStringAsXMLable(GeneralXMLTools.writeXMLableAsString(js));
        assertTrue(read.isSameNameCover());
        assertEquals(1, read.getPathConfigList().size());
    }

    @Test
    public void downloadLinkPassesAPlainPathAndAFormulasValue() {
        Repository page = new Repository() {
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
        assertTrue(link.createJS(page), link.createJS(page).contains("\"path\":\"/srv/files\""));
    }
}
