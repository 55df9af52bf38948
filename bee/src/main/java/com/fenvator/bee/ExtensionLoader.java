/*
 * Creates plug-in objects from class names, either through the ordinary class path or through a
 * new class loader over a jar or directory. The class names are listed in a properties file, which
 * is read once and then cached in extensionProperties. The file is read at construction unless
 * lazy is true, and otherwise on the first loadExtensionList call. loadExtensionList splits a
 * property value on ";" and passes each piece to loadExtensionUnit, which uses the presence of ":"
 * to decide how to find the class.
 */
package com.fenvator.bee;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedList;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ExtensionLoader {

    private static final Logger logger = Logger.getLogger(ExtensionLoader.class);
    private Properties extensionProperties;
    private String extensionFilePath;

    /**
     * With lazy set to false the properties file is read here, so the first lookup doesn't do file
     * I/O.
     */
    public ExtensionLoader(String extensionFilePath, boolean lazy) {
        this.extensionFilePath = extensionFilePath;
        if (!lazy) {
            getExtensionProperties();
        }
    }

    /**
     * The first call fills the cache and later calls return it. If the file can't be read, the
     * error is logged and an empty Properties stays cached, so the read is not retried and every
     * lookup then gives null.
     */
    private Properties getExtensionProperties() {
        if (extensionProperties != null) {
            return extensionProperties;
        }
        extensionProperties = new Properties();
        try (FileInputStream fis = new FileInputStream(extensionFilePath)) {
            extensionProperties.load(fis);
        } catch (IOException ex) {
            logger.error(null, ex);
        }
        return extensionProperties;
    }

    /**
     * A name with no colon is loaded with Class.forName. "abs:<uri>:<class>" loads from that URI.
     * Any other "<x>:<path>:<class>" loads from the app.root system property (empty if unset)
     * followed by path, e.g. app.root "/opt/" and "x:lib/a.jar:com.A" load com.A from
     * /opt/lib/a.jar. Failures in the colon forms are logged and give null instead of throwing.
     */
    public <T> T loadExtensionUnit(String unitClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (unitClassName.indexOf(":") != -1) {
            String[] parts = unitClassName.split(":");
            try {
                URI uri = null;
                if (parts[0].equals("abs")) {
                    // The URI holds ":" itself, so it runs from after "abs:" to the last ":".
                    uri = new URI(unitClassName.substring(4, unitClassName.lastIndexOf(":")));
                    // split also cuts at the colons inside the URI, so the class name is taken
                    // from after the last ":", e.g. "abs:file:/x/a.jar:com.A" gives "com.A".
                    parts[2] = unitClassName.substring(unitClassName.lastIndexOf(":") + 1);
                } else {
                    File file = new File(System.getProperty("app.root", "") + parts[1]);
                    uri = file.toURI();
                }
                URL[] urls = {uri.toURL()};
                // A new loader is made for each unit, so two units from the same jar get
                // separately loaded classes unless the parent loader can see them.
                URLClassLoader loader = new URLClassLoader(urls);
                return (T) loader.loadClass(parts[2]).newInstance();
            } catch (Exception ex) {
                logger.error(null, ex);
                return null;
            }

        }
        // Unlike the colon forms, exceptions here reach the caller.
        Class clazz = Class.forName(unitClassName);
        return (T) clazz.newInstance();
    }

    /**
     * Gives null when the key is missing. Otherwise it gives the units in their listed order, with
     * null entries for colon-form units that failed. split drops trailing empty pieces, so "a;b;"
     * yields two units.
     */
    public <T> LinkedList<T> loadExtensionList(String extensionsName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        String extensionSrc = getExtensionProperties().getProperty(extensionsName);
        if (extensionSrc == null) {
            return null;
        }
        String[] extensions = extensionSrc.split(";");
        LinkedList<T> list = new LinkedList<T>();
        for (String extClass : extensions) {
            T extensionObject = loadExtensionUnit(extClass);
            list.add(extensionObject);
        }
        return list;
    }
}
