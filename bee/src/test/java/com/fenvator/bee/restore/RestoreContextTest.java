/*
 * Exercises RestoreContext, a key/value settings store filled from a properties file or from a
 * Reader. A context loaded from a file is written back to it by autoStoreContext. Typed getters
 * return the given default when a key is absent. ContextRestoreble objects read and write their
 * own keys. Storing is refused while there is no context, or no file to store to.
 */
package com.fenvator.bee.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class RestoreContextTest {

    /** Keeps a window width, as a caller's component would. */
    private static class Width implements ContextRestoreble {
        String width;

        public void storeObject(Properties properties) {
            properties.setProperty("width", width);
        }

        public void loadObject(Properties properties) {
            width = properties.getProperty("width");
        }
    }

    private static File settings(String text) throws Exception {
        File file = File.createTempFile("context", ".properties");
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static Properties read(File file) throws Exception {
        Properties properties = new Properties();
        // Files.readString opens and closes the file itself, so no stream is left open.
        properties.load(new StringReader(Files.readString(file.toPath())));
        return properties;
    }

    @Test
    public void typedSettingsFromALazyFileAndStoreBackToIt() throws Exception {
        File file = settings("count=3\nratio=0.5\nflag=true\nname=main\n");
        RestoreContext context = new RestoreContext();
        context.loadContext(file.getAbsolutePath(), true);

        // The type of the default picks the overload and how the stored text is parsed; for
        // example, "0.5" read with a float default gives 0.5f.
        assertEquals(3, context.getContextSetting("count", 0));
        assertEquals(0.5f, context.getContextSetting("ratio", 0f), 0f);
        assertTrue(context.getContextSetting("flag", false));
        assertEquals("main", context.getContextSetting("name", "none"));
        // For each type, an absent key returns the default that was passed in.
        assertEquals(7, context.getContextSetting("absent", 7));
        assertTrue(context.getContextSetting("absent", true));
        assertEquals("none", context.getContextSetting("absent", "none"));

        context.putValue("name", "other");
        // deleteValue removes the key, so the stored file drops it instead of keeping an empty
        // value.
        context.deleteValue("count");
        assertFalse(context.hasSetting("count"));
        // Writes back to the same file the context was loaded from.
        context.autoStoreContext();
        assertEquals("other", read(file).getProperty("name"));
        assertFalse(read(file).containsKey("count"));
    }

    @Test
    public void objectsAreStoredAndInitialisedAfterALazyLoad() throws Exception {
        File file = settings("width=640\n");
        RestoreContext context = new RestoreContext();
        context.loadOrCreateContext(file.getAbsolutePath());
        Width width = new Width();
        // initObject hands the loaded properties to loadObject, so width becomes "640".
        context.initObject(width);
        assertEquals("640", width.width);

        // A fresh context on the same file: putObject collects the object's keys through
        // storeObject, and autoStoreContext writes them out.
        context = new RestoreContext();
        context.loadOrCreateContext(file.getAbsolutePath());
        width.width = "800";
        context.putObject(width);
        context.autoStoreContext();
        assertEquals("800", read(file).getProperty("width"));
    }

    @Test
    public void missingFileIsCreatedOnStore() throws Exception {
        File file = new File(Files.createTempDirectory("context").toFile(), "new.properties");
        RestoreContext context = new RestoreContext();
        // The file does not exist yet; loadOrCreateContext accepts that, and the later store
        // creates the file.
        context.loadOrCreateContext(file.getAbsolutePath());
        assertFalse(context.hasSetting("a"));
        context.putValue("a", "1");
        context.autoStoreContext();
        assertEquals("1", read(file).getProperty("a"));
    }

    @Test
    public void readerAndWriterAndTheStatesThatRefuseThem() throws Exception {
        RestoreContext context = new RestoreContext();
        try {
            // With nothing loaded, storeContext throws IllegalStateException.
            context.storeContext(new StringWriter());
            throw new AssertionError("stored without a context");
        } catch (IllegalStateException expected) {
        }
        context.loadContext(new StringReader("a=1\n"));
        StringWriter out = new StringWriter();
        context.storeContext(out);
        assertTrue(out.toString().contains("a=1"));
        try {
            // A context read from a Reader has no file behind it, so autoStoreContext refuses as
            // well.
            context.autoStoreContext();
            throw new AssertionError("stored a reader context to a file");
        } catch (IllegalStateException expected) {
        }
    }
}
