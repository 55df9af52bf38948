/*
 * Downloads a URL's content to a file and keeps, for each URL, the file it was written to. A later
 * request for the same URL returns that file without fetching again unless forced. When no target
 * is given, a temporary file is used and marked for deletion at JVM exit.
 */
package com.fenvator.picasa.album.loader;

import com.fenvator.bee.files.FSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class DownloadFileManager {

    private static HashMap<String, File> dowloaded = new HashMap<String, File>();

    public static File downloadFileTo(String url, File output, boolean force) throws MalformedURLException, IOException {

        // A hit returns the cached file even if a different output was passed; force skips the
        // lookup, and the new file replaces the entry.
        if (dowloaded.containsKey(url) && !force) {
            return dowloaded.get(url);
        }
        URLConnection connection = new URL(url).openConnection();
        if (output == null) {
            output = File.createTempFile("fenvator", ".downloads");
            output.deleteOnExit();
        }
        FileOutputStream out = new FileOutputStream(output);
        FSUtils.copy(connection.getInputStream(), out);
        dowloaded.put(url, output);
        return output;
    }

    public static File downloadTempFile(String url, boolean force) throws MalformedURLException, IOException {
        return downloadFileTo(url, null, force);
    }
}
