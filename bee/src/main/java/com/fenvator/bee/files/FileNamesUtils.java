/*
 * Adds "." plus extension unless the name already ends with it, e.g. ("a", "txt") gives "a.txt"
 * and "a.txt" stays as it is; the File form works on the absolute path.
 */
package com.fenvator.bee.files;

import java.io.File;

public class FileNamesUtils {

    public static String setFileExtension(String fileName, String extension) {
        if (fileName.endsWith("." + extension)) {
            return fileName;
        }
        return fileName + "." + extension;
    }

    public static File setFileExtension(File file, String extension) {
        return new File(setFileExtension(file.getAbsolutePath(), extension));
    }
}
