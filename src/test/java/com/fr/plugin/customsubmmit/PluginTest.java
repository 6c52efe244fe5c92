/*
 * Checks the plug-in's wiring. The example host loads plugin.xml, and each extension point must
 * then hold the expected class. Every quoted FR-Designer_ key found in the main sources must also
 * resolve to a text through the locale finder.
 */
package com.fr.plugin.customsubmmit;

import com.fr.general.Inter;
import com.fr.host.ExampleHost;
import com.fr.plugin.customsubmmit.js.JavaScriptFile;
import com.fr.plugin.customsubmmit.service.CustomCommitService;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PluginTest {

    @Test
    public void hostLoadsEveryClassOfPluginXmlAsItsExtensionPoint() throws Exception {
        ExampleHost host = new ExampleHost();
        host.loadPlugin(new File("plugin.xml"));
        // get(0) needs at least one entry per point; an empty list throws
        // IndexOutOfBoundsException instead of failing the assertion.
        assertTrue(host.extensions("Service").get(0) instanceof CustomCommitService);
        assertTrue(host.extensions("JavaScriptFileHandler").get(0) instanceof JavaScriptFile);
        assertTrue(host.extensions("FunctionRecorder").get(0) instanceof Commit2ServerFunctionProcessor);
        assertTrue(host.extensions("JavaScriptActionProvider").get(0) instanceof CustomJavaScriptActionProviderImpl);
        assertTrue(host.extensions("HyperlinkProvider").get(0) instanceof Hyperlink4Download);
        // licence-gated: refused by the licence stand-in, so not used
        assertFalse(host.extensions.containsKey("SubmitProvider"));
    }

    @Test
    public void bundleHasATextForEveryKeyTheCodeUses() throws Exception {
        Inter.addLocaleFinder(new ActualLocaleFinder());
        // Matches a key written as one quoted literal, e.g. "FR-Designer_Path" gives group 1
        // FR-Designer_Path; a key built by concatenation is not found.
        Pattern key = Pattern.compile("\"(FR-Designer_\\w+)\"");
        int keys = 0;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = key.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    keys++;
                    // A lookup that returns the key itself counts as a missing text.
                    assertNotEquals(m.group(1), Inter.getLocText(m.group(1)));
                }
            }
        }
        // The floor of 12 keeps the test from passing with few or no checks when the walk finds
        // fewer literals than the code uses.
        assertTrue(keys >= 12);
    }
}
