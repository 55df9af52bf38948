/*
 * Keeps the downloader's preferences in a properties file under the user's home directory, read
 * and written through a RestoreContext. The constructor makes sure the folder and file exist and
 * then loads the file. Getters fall back to a default when a key is absent. Setters change only
 * the in-memory context until persistSettings stores it.
 */
package com.fenvator.picasa.album.loader;

import com.fenvator.bee.restore.ContextValidationException;
import com.fenvator.bee.restore.RestoreContext;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserSettings {

    private final String filePath;
    private final RestoreContext context;

    public UserSettings() {
        this.filePath = System.getProperty("user.home") + "/PicasaDownloader/user.settings.properties";
        context = new RestoreContext();
        File file = new File(filePath);
        // A failure to create the file is only logged, and loading is still attempted afterwards.
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(UserSettings.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        context.loadOrCreateContext(filePath);
    }

    public void persistSettings() {
        try {
            context.autoStoreContext();
        } catch (IOException ex) {
            Logger.getLogger(UserSettings.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ContextValidationException ex) {
            Logger.getLogger(UserSettings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean isUserLocked() {
        return context.getContextSetting("user.lock", false);
    }

    public boolean isFolderLocked() {
        // The folder lock defaults to true, while the user lock defaults to false.
        return context.getContextSetting("folder.lock", true);
    }

    public void setFolderLock(boolean value) {
        context.putValue("folder.lock", Boolean.toString(value));
    }

    public void setUserLock(boolean value) {
        context.putValue("user.lock", Boolean.toString(value));
    }

    public void setUser(String user) {
        context.putValue("default.user", user);
    }

    public void setFolder(String folder) {
        context.putValue("default.folder", folder);
    }

    /**
     * An unset user reads back as an empty string, not null.
     */
    public String getUser() {
        return context.getContextSetting("default.user", "");
    }

    public String getFolder() {
        return context.getContextSetting("default.folder", System.getProperty("user.home") + "/Picasa Downloader");
    }
}
