/*
 * Static file-system helpers for recursive deletion, stream and channel copying, recursive
 * directory copying and choosing a numbered name for a new file. copyDir checks its source and
 * hands the tree to copyDirImpl, which rebuilds each file's path under the target and copies it
 * through copyFile. Every copy method closes the streams or channels it was given, so callers must
 * not use them afterwards.
 */
package com.fenvator.bee.files;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;

import javax.annotation.processing.FilerException;

import org.apache.log4j.Logger;

public class FSUtils {

    private static final Logger logger = Logger.getLogger(FSUtils.class);

    public static boolean remove(String filePath, boolean removeFirst) {
        return remove(new File(filePath), removeFirst);
    }

    /**
     * Children are always deleted, while removeFirst decides only whether file itself is deleted,
     * e.g. remove(dir, false) empties dir but keeps it. The walk stops at the first child that
     * fails and returns false, leaving the remaining entries in place.
     */
    public static boolean remove(File file, boolean removeFirst) {
        if (file.isDirectory()) {
            logger.debug("Removing directory:" + file.getAbsolutePath());
            File[] files = file.listFiles();
            // A directory that can't be listed can't be emptied either.
            if (files == null) {
                return false;
            }
            boolean subFileDeleting = true;
            for (File subFile : files) {
                subFileDeleting = remove(subFile, true);
                if (!subFileDeleting) {
                    return false;
                }
            }
        } else {
            logger.debug("Removing file:" + file.getAbsolutePath());
        }
        if (removeFirst) {
            return file.delete();
        }
        return true;
    }

    /**
     * Copies the whole source from position 0 into destination in one transferFrom call. Closing
     * the channels in finally also closes the streams they came from.
     */
    public static void copyFile(FileInputStream in, FileOutputStream out) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = in.getChannel();
            destination = out.getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or less, and closes both streams even when a
     * read or write throws.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Like the two-argument copy, but after each chunk the listener gets the running total, e.g. a
     * 2500-byte stream reports 1024, 2048 and 2500. A null listener is allowed.
     */
    public static void copy(InputStream in, OutputStream out, CopyListener listener) throws IOException {
        try {
            byte[] buf = new byte[1024];
            int len;

            long readed = 0;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
                readed += len;
                if (listener != null) {
                    listener.onCopy(readed);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static void copyDir(File from, File to) throws IOException {
        // check directory
        if (!from.isDirectory()) {
            // FilerException extends IOException, so it fits the declared throws clause.
            throw new FilerException(MessageFormat.format("File \"{0}\" is not a directory.",
                    from.getAbsoluteFile()));
        }
        // copy files
        copyDirImpl(from, from.getAbsolutePath(), to.getAbsolutePath());
    }

    /**
     * pathFrom and pathTo stay fixed through the recursion, and each file's target is pathTo plus
     * the part of its path after pathFrom, e.g. from /a and to /b turn /a/x/y.txt into /b/x/y.txt.
     * Only files create parent directories, so empty source directories don't appear in the
     * target.
     */
    private static void copyDirImpl(File curFile, String pathFrom, String pathTo) throws IOException {
        if (curFile.isDirectory()) {
            File[] files = curFile.listFiles();
            for (File file : files) {
                copyDirImpl(file, pathFrom, pathTo);
            }
        } else {
            // calculated new path
            String newPath = curFile.getAbsolutePath();
            newPath = pathTo + newPath.substring(pathFrom.length());
            // create new file
            File newFile = new File(newPath);
            // An existing target stops the whole copy, and files copied before it stay in place.
            if (newFile.exists()) {
                throw new FilerException(MessageFormat.format("File \"{0}\" already exist.",
                        newFile.getAbsolutePath()));
            }
            // create parent directory
            newFile.getParentFile().mkdirs();
            // copy file
            try (FileInputStream in = new FileInputStream(curFile);
                 FileOutputStream out = new FileOutputStream(newFile)) {
                copyFile(in, out);
            }
        }
    }

    /**
     * Counts the folder's entries that start with fileName and are of the requested kind
     * (directory or file). With no match the plain name is used, and otherwise the count plus one
     * is added, e.g. "report" with report.txt and report2.txt present gives report3.txt. The match
     * is by prefix, so "reports.txt" is counted too. A folder that can't be listed counts as
     * empty.
     */
    public static File getAutoGenerateFile(File folder, final String fileName, final String fileExt, final boolean isDirectory) {
        File[] matches = folder.listFiles(new FileFilter() {

            public boolean accept(File pathname) {
                return pathname.getName().startsWith(fileName) && pathname.isDirectory() == isDirectory;
            }
        });
        String fullName = null;
        if (matches == null || matches.length == 0) {
            fullName = fileName + fileExt;
        } else {
            fullName = fileName + (matches.length + 1) + fileExt;
        }
        return new File(folder, fullName);
    }
}
