/*
 * Checks the file-name helpers. One adds an extension only when it is missing. Others find a
 * locale suffix such as _en_US before the extension, and strip the folder, locale and extension to
 * leave a resource name.
 */
package com.fenvator.bee.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

public class FileNamesTest {

    @Test
    public void extensionIsAddedOnlyWhenMissing() {
        assertEquals("a.xml", FileNamesUtils.setFileExtension("a", "xml"));
        assertEquals("a.xml", FileNamesUtils.setFileExtension("a.xml", "xml"));
        assertEquals(new File("/tmp/b.xml"), FileNamesUtils.setFileExtension(new File("/tmp/b"), "xml"));
    }

    @Test
    public void localeSuffixesAreReadLongestFirst() {
        assertTrue(LocalizebleFileUtils.hasLocale("msg_en_US.properties"));
        assertFalse(LocalizebleFileUtils.hasLocale("msg.properties"));
        // "qq" matches no locale, so a suffix of the right shape is not enough on its own.
        assertFalse(LocalizebleFileUtils.hasLocale("msg_qq.properties"));
        // The two-part suffix is returned whole, not just its last part.
        assertEquals("en_US", LocalizebleFileUtils.getLocale("msg_en_US.properties"));
        assertEquals("de", LocalizebleFileUtils.getLocale("msg_de.txt"));
        // A name without a suffix gives the string "DEFAULT", not null.
        assertEquals("DEFAULT", LocalizebleFileUtils.getLocale("msg.txt"));
        assertEquals(Locale.US, LocalizebleFileUtils.getLocaleBySurfix("en_US"));
        assertNull(LocalizebleFileUtils.getLocaleBySurfix("qq"));
    }

    @Test
    public void resourceNameDropsFolderLocaleAndExtension() {
        assertEquals("msg", LocalizebleFileUtils.getResourceName("res/msg_en_US.properties"));
        assertEquals("msg", LocalizebleFileUtils.getResourceName("msg.properties"));
        try {
            // A name with no extension throws IllegalArgumentException instead of returning a
            // name.
            LocalizebleFileUtils.getResourceName("res/msg");
            throw new AssertionError("accepted a name without extension");
        } catch (IllegalArgumentException expected) {
        }
    }
}
