/*
 * Checks how ExtensionLoader turns a reference into an object: a bare class name, "abs:<jar
 * URI>:<class>" and "app:<path under app.root>:<class>", plus semicolon-separated lists read from
 * a properties file. A jar holding one compiled class, ext.Greeter, whose toString gives "hello",
 * is built once before the tests, and both tests load from it.
 */
package com.fenvator.bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExtensionLoaderTest {

    private static File jar;

    @BeforeClass
    public static void extensionJar() throws Exception {
        File classes = Jars.compile("ext.Greeter",
                "package ext; public class Greeter { public String toString() { return \"hello\"; } }", "");
        // The jar is placed at <temp>/lib/ext.jar so that the folder above lib can act as app.root
        // for the "app:" form.
        jar = Jars.jar(classes, new File(Files.createTempDirectory("app").toFile(), "lib/ext.jar"));
    }

    @Test
    public void loadsByClassNameAndFromAnAbsoluteOrAppRootJar() throws Exception {
        // A properties file that does not exist still lets single units load by reference.
        ExtensionLoader loader = new ExtensionLoader("missing.properties", true);
        assertTrue(loader.<Object>loadExtensionUnit("java.util.ArrayList") instanceof ArrayList);
        assertEquals("hello", loader.loadExtensionUnit("abs:" + jar.toURI() + ":ext.Greeter").toString());

        // Setting app.root to the folder above lib makes "app:/lib/ext.jar" resolve to the same
        // jar; the system property stays set for the rest of the JVM.
        System.setProperty("app.root", jar.getParentFile().getParent());
        assertEquals("hello", loader.loadExtensionUnit("app:/lib/ext.jar:ext.Greeter").toString());
    }

    @Test
    public void listsNamedInThePropertiesFileKeepASlotPerEntry() throws Exception {
        File properties = File.createTempFile("extensions", ".properties");
        // The file names three entries: a JDK class, the jar's class, and a class name that is not
        // in the jar.
        Files.writeString(properties.toPath(), "units=java.util.LinkedList;abs:" + jar.toURI()
                + ":ext.Greeter;abs:" + jar.toURI() + ":ext.Missing\n");
        ExtensionLoader loader = new ExtensionLoader(properties.getAbsolutePath(), false);

        List<Object> units = loader.loadExtensionList("units");
        assertEquals(3, units.size());
        assertTrue(units.get(0) instanceof LinkedList);
        assertEquals("hello", units.get(1).toString());
        // An entry that cannot be loaded keeps its slot as null, so the later entries do not
        // shift.
        assertNull(units.get(2));
        // A key that is not in the file gives null, not an empty list.
        assertNull(loader.loadExtensionList("absent"));
    }
}
