/*
 * Transferable that carries a list of existing files for the clipboard or drag and drop, offering
 * them as a Java file list and as a text/uri-list string. The flavor array is built once and
 * shared by all instances. getTransferData returns either the list itself or one URI per line.
 */
package com.fenvator.bee.files;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FilesTransfer implements Transferable {

    private List<File> files = new LinkedList<File>();
    private static DataFlavor[] flavors = null;

    /**
     * Built on first use. If the uri-list flavor can't be created, only the file-list flavor is
     * offered.
     */
    public static DataFlavor[] getFlavors() {
        if (flavors == null) {
            try {
                flavors = new DataFlavor[2];
                flavors[0] = DataFlavor.javaFileListFlavor;
                flavors[1] = new DataFlavor("text/uri-list;class=java.lang.String");
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(FilesTransfer.class.getName()).log(Level.SEVERE, null, ex);
                flavors = new DataFlavor[1];
                flavors[0] = DataFlavor.javaFileListFlavor;
            }
        }
        return flavors;
    }

    public boolean addFile(String path) {
        return addFile(new File(path));
    }

    /**
     * A file that doesn't exist when it is added is refused with false. Duplicates are kept.
     */
    public boolean addFile(File f) {
        if (!f.exists()) {
            return false;
        }
        files.add(f);
        return true;
    }

    public DataFlavor[] getTransferDataFlavors() {
        // Gives a clone, so callers can't change the shared static array.
        return getFlavors().clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (DataFlavor df : getFlavors()) {
            // Compares by equality, so an equal DataFlavor created elsewhere matches too.
            if (df.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            if (DataFlavor.javaFileListFlavor.equals(flavor)) {
                // This is the live list, so files added later also show up in it.
                return files;
            }
            // Each URI ends in CRLF, e.g. two files give "file:/a.txt\r\nfile:/b.txt\r\n".
            StringBuffer sb = new StringBuffer();
            for (File file : files) {
                sb.append(file.toURI() + "\r\n");
            }
            return sb.toString();
        }
        throw new UnsupportedFlavorException(flavor);
    }

    public boolean isEmpty() {
        return files.isEmpty();
    }

    /**
     * Name of the first added file, or "<Empty>".
     */
    public String getFileName() {
        if (!isEmpty()) {
            return files.get(0).getName();
        }
        return "<Empty>";
    }
}
