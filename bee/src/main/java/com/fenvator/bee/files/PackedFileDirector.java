/*
 * Turns paths that may point inside nested zip archives into real files, extracting entries into
 * temporary files. A path such as "outer.zip/?inner.zip/?entry.txt" is split at the last "/?", and
 * the part before it is resolved the same way, so nested archives are extracted one level at a
 * time. A path with no "/?" must name an existing file on disk. Each extracted file is cached in
 * mappedFiles under its full path, reused by later calls and deleted when the JVM exits.
 */
package com.fenvator.bee.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PackedFileDirector {

    /**
     * Maps a packed path (archive path, "/?", entry name) to its extracted temporary file.
     */
    public static HashMap<String, File> mappedFiles = new HashMap<String, File>();

    /**
     * Gives the cached file, the existing plain file, a freshly extracted temporary file, or null.
     * The IllegalArgumentException for a missing entry is not caught here and reaches the caller.
     */
    public static File getTmpFie(String url) {
        // check if required path was already extracted
        File file = mappedFiles.get(url);
        if (file == null) {
            // the last "/?" separates the enclosing archive from the entry
            int indexOfLastZip = url.lastIndexOf("/?");
            if (indexOfLastZip == -1) {
                return getRealFile(url);
            }
            String parentZip = url.substring(0, indexOfLastZip);
            // A missing parent gives null here, and the NullPointerException from ZipFile is
            // caught below and turned into null. The archive is closed once its entry is out.
            try (ZipFile parentZipFile = new ZipFile(getTmpFie(parentZip))) {
                return createTmpFile(parentZipFile, url);
            } catch (ZipException ex) {
                Logger.getLogger(PackedFileDirector.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(PackedFileDirector.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NullPointerException ex) {
                return null;
            }
            return null;
        }
        return file;
    }

    /**
     * Null when nothing exists at the path.
     */
    private static File getRealFile(String url) {
        File file = new File(url);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * The temporary name keeps the entry's base name and extension, e.g. "a.zip/?docs/report.txt"
     * gives prefix "report(" and suffix ").txt". createTempFile puts generated characters between
     * them.
     */
    private static File createTmpFile(ZipFile parentZipFile, String url) {
        try {
            File file = null;
            int extIndex = url.lastIndexOf(".");
            int indexOfSlash = url.lastIndexOf("/");
            int indexOfArcSlash = url.lastIndexOf("/?") + 1;
            int dirIndex = (indexOfArcSlash > indexOfSlash) ? indexOfArcSlash : indexOfSlash;
            // A dot before the entry's own name (e.g. the archive's ".zip") is no extension.
            if (extIndex < dirIndex) {
                file = File.createTempFile("hunter", ".tmp");
            } else {
                String ext = url.substring(extIndex);
                String name = url.substring(dirIndex + 1, extIndex);
                System.out.println("fil_name:" + name);
                file = File.createTempFile(name + "(", ")" + ext);
            }
            file.deleteOnExit();
            // unpack data
            int entyStartName = url.lastIndexOf("/?");
            String entyName = url.substring(entyStartName + 2);
            unpackData(file, entyName, parentZipFile);
            // The path is cached only after unpacking succeeds, so a failed extraction is tried
            // again on the next call.
            mappedFiles.put(url, file);
            return file;

        } catch (IOException ex) {
            Logger.getLogger(PackedFileDirector.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * A missing entry throws IllegalArgumentException, which is unchecked and so passes through
     * createTmpFile's IOException handler.
     */
    private static void unpackData(File file,
                                   String entyName,
                                   ZipFile parentZipFile) throws IOException {
        ZipEntry entry = parentZipFile.getEntry(entyName);
        if (entry == null) {
            throw new IllegalArgumentException("Can`t rich entry:" + entyName + " in " + parentZipFile.getName());
        }
        InputStream is = parentZipFile.getInputStream(entry);
        FileOutputStream os = new FileOutputStream(file);
        copy(is, os);
    }

    /**
     * Copies in 4096-byte chunks until end of stream. Errors while closing are ignored, so a read
     * or write failure is the one that reaches the caller.
     */
    public static void copy(InputStream from, OutputStream to) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = from.read(buffer)) != -1) {
                to.write(buffer, 0, bytesRead); // write
            }
        } finally {
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                }
            }
            if (to != null) {
                try {
                    to.close();
                } catch (IOException e) {
                }
            }
        }

    }
}
