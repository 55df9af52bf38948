/*
 * Runs Loader against a real child JVM. Before the tests, a libs folder gets a jar of the bee
 * classes, the log4j jar, and a compiled app.Child. The properties point Loader at that folder,
 * the main class, the java binary and a -D template. The child reports a stage and a percent
 * through Loader's static methods. The tests check that the stage label and bar in this JVM
 * receive them, that heavy stderr output does not stall the child, and that missing required keys
 * are refused.
 */
package com.fenvator.bee.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvator.bee.Jars;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoaderTest {

    private static File libs;

    /** A folder of jars: this part, log4j, and a small program that reports its loading. */
    @BeforeClass
    public static void programJars() throws Exception {
        libs = Files.createTempDirectory("libs").toFile();
        // Jars.home gives the folder or jar on the class path that holds the class, so the bee
        // classes are packed as they were built for the test.
        File bee = Jars.home(Loader.class);
        File log4j = Jars.home(org.apache.log4j.Logger.class);
        Jars.jar(bee, new File(libs, "bee.jar"));
        Files.copy(log4j.toPath(), new File(libs, "log4j.jar").toPath());
        // The child writes 1 << 20 = 1,048,576 characters to stderr when -Dnoisy=true. It then
        // sends the greeting property as the stage, prints a plain line, and sends a half-way
        // percent. It is compiled against bee and log4j.
        File child = Jars.compile("app.Child", "package app; import com.fenvator.bee.loader.Loader;"
                + " public class Child { public static void main(String[] a) {"
                + " if (Boolean.getBoolean(\"noisy\")) System.err.print(\"e\".repeat(1 << 20));"
                + " Loader.changeLoadStage(System.getProperty(\"greeting\"));"
                + " System.out.println(\"plain line\"); Loader.changeWaitPrecent(0.5f); } }",
                Jars.path(List.of(bee, log4j)));
        Jars.jar(child, new File(libs, "child.jar"));
    }

    private static Properties properties() {
        Properties properties = new Properties();
        properties.setProperty("jars.libs.folder", libs.getAbsolutePath());
        properties.setProperty("load.main.class", "app.Child");
        properties.setProperty("execution.cmd", System.getProperty("java.home") + "/bin/java");
        // ${key} and ${value} are filled for each entry named in java.properties, so the child is
        // expected to receive -Dgreeting=Unpacking.
        properties.setProperty("java.variable.set.template", "-D${key}=${value}");
        properties.setProperty("java.properties", "greeting");
        properties.setProperty("java.properties.value.greeting", "Unpacking");
        return properties;
    }

    @Test
    public void relaysTheStageAndPercentLinesOfTheStartedProgram() throws Exception {
        DefaultStageLabel stage = new DefaultStageLabel();
        DefaultLoadingBar bar = new DefaultLoadingBar();
        List<String> calls = new ArrayList<String>();
        // Only the first callback is expected to run here, as the assert on calls shows.
        new Loader(stage, bar, properties()).load(new String[0], args -> calls.add("before"), args -> calls.add("after"));

        assertEquals("Unpacking", stage.getText());
        // The child's 0.5f shows as bar value 50, on a 0–100 scale.
        assertEquals(50, bar.getValue());
        assertEquals(List.of("before"), calls);
    }

    @Test
    public void stageComponentGivenWithPropertiesShowsTheStage() throws Exception {
        DefaultStageLabel stage = new DefaultStageLabel();
        new Loader(stage, properties()).load(new String[0]);
        assertEquals("Unpacking", stage.getText());
    }

    /**
     * The timeout turns a child that blocks on a full stderr pipe into a failure instead of a
     * hang.
     */
    @Test(timeout = 20000)
    public void aProgramThatWritesMuchToItsErrorStreamIsNotBlocked() throws Exception {
        Properties properties = properties();
        // Entries in java.properties are separated by ";".
        properties.setProperty("java.properties", "greeting;noisy");
        properties.setProperty("java.properties.value.noisy", "true");
        DefaultStageLabel stage = new DefaultStageLabel();
        new Loader(stage, properties).load(new String[0]);
        assertEquals("Unpacking", stage.getText());
    }

    @Test
    public void requiredKeysAreChecked() {
        // Each key is removed on its own, and the constructor must throw IllegalStateException
        // whose message names that key; execution.cmd is not in this list.
        for (String key : new String[]{"jars.libs.folder", "load.main.class", "java.variable.set.template"}) {
            Properties properties = properties();
            properties.remove(key);
            try {
                new Loader(properties);
                fail("accepted without " + key);
            } catch (IllegalStateException expected) {
                assertTrue(expected.getMessage().contains(key));
            }
        }
    }
}
