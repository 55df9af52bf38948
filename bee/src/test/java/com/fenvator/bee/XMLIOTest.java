/*
 * Round-trips a JAXB-annotated Note through XMLIO. The writer is built from the class, and the
 * reader is built from the package name, which JAXB resolves through the package's jaxb.index.
 */
package com.fenvator.bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvator.bee.model.Note;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XMLIOTest {

    @Test
    public void writesAndReadsBackAnAnnotatedModel() throws Exception {
        Note note = new Note();
        note.id = 7;
        note.text = "hello";
        File file = File.createTempFile("note", ".xml");

        new XMLIO<Note>(Note.class).write(note, file);
        // text is an XmlElement, so it is written as a child element and not as an attribute.
        assertTrue(Files.readString(file.toPath()).contains("<text>hello</text>"));

        Note read = new XMLIO<Note>("com.fenvator.bee.model").read(file.getAbsolutePath());
        assertEquals(7, read.id);
        assertEquals("hello", read.text);
    }
}
