/*
 * Covers two helpers. PackedFileDirector.getTmpFie takes a path in which "/?" separates an archive
 * from an entry inside it, and the entries may be nested. It returns a temporary file holding that
 * entry. FilesTransfer is a Transferable that offers its files both as a Java file list and as a
 * text/uri-list string.
 */
package com.fenvator.bee.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class PackedFilesTest {

    /**
     * Builds a zip in memory with a single entry; the bytes are taken only after the try block,
     * because closing the stream finishes the archive.
     */
    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void nestedEntryIsExtractedOnceToATemporaryFile() throws Exception {
        File outer = File.createTempFile("outer", ".zip");
        try (FileOutputStream out = new FileOutputStream(outer)) {
            out.write(zip("in/inner.zip", zip("docs/doc.txt", "text".getBytes())));
        }
        // Outer zip, then the inner zip entry, then the text file inside the inner zip.
        String path = outer.getAbsolutePath() + "/?in/inner.zip/?docs/doc.txt";
        File doc = PackedFileDirector.getTmpFie(path);
        assertEquals("text", Files.readString(doc.toPath()));
        // The temporary file's name starts with the entry's base name followed by "(".
        assertTrue(doc.getName().startsWith("doc("));
        // A second call with the same path gives the very same File object, so the entry is
        // extracted once per path.
        assertSame(doc, PackedFileDirector.getTmpFie(path));
        // A path without "/?" comes back as the plain file.
        assertEquals(outer, PackedFileDirector.getTmpFie(outer.getAbsolutePath()));

        File plain = File.createTempFile("plain", ".zip");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(zip("LICENSE", "free".getBytes()));
        }
        assertEquals("free", Files.readString(PackedFileDirector.getTmpFie(plain.getAbsolutePath() + "/?LICENSE").toPath()));

        // A missing archive gives null, while a missing entry in an existing archive throws.
        assertNull(PackedFileDirector.getTmpFie("/no/such.zip/?doc.txt"));
        try {
            PackedFileDirector.getTmpFie(outer.getAbsolutePath() + "/?missing.txt");
            throw new AssertionError("found a missing entry");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void filesTransferOffersAFileListAndAUriList() throws Exception {
        File a = File.createTempFile("drop", ".txt");
        FilesTransfer transfer = new FilesTransfer();
        assertTrue(transfer.isEmpty());
        assertTrue(transfer.addFile(a.getAbsolutePath()));
        // A path with no file behind it is refused with false.
        assertEquals(false, transfer.addFile("/no/such/file"));
        assertEquals(a.getName(), transfer.getFileName());

        DataFlavor[] flavors = transfer.getTransferDataFlavors();
        assertEquals(List.of(a), transfer.getTransferData(DataFlavor.javaFileListFlavor));
        // The second flavor is the URI list: each file's URI ended by CRLF, as the text/uri-list
        // format uses.
        assertEquals(a.toURI() + "\r\n", transfer.getTransferData(flavors[1]));
        Clipboard clipboard = new Clipboard("drop");
        clipboard.setContents(transfer, null);
        // Reading through a Clipboard shows that a flavor built from the MIME string matches the
        // offered one.
        assertEquals(a.toURI() + "\r\n", clipboard.getData(new DataFlavor("text/uri-list;class=java.lang.String")));
        try {
            // The plain string flavor is not offered, so asking for it throws.
            transfer.getTransferData(DataFlavor.stringFlavor);
            throw new AssertionError("gave an unsupported flavor");
        } catch (UnsupportedFlavorException expected) {
        }
    }
}
