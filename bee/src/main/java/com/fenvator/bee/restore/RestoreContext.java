package com.fenvator.bee.restore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This method helps to store all components state.
 * You created and it and fill by objects and them can restore model state.
 * It automatically can sotre into file.
 * 
 */
public class RestoreContext {

  private static final Logger logger = Logger.getLogger(RestoreContext.class);
  private Properties model;
  private File file = null;

  /**
   * Reads the file on first access. Any failure, including no file having been set, becomes an
   * IllegalStateException.
   */
  private Properties getModel() {
    if (model == null) {
      try (FileReader reader = new FileReader(file)) {
        loadContext(reader);
      } catch (Exception ex) {
        throw new IllegalStateException(ex);
      }
    }
    return model;
  }

  /**
   * Get value.
   *
   * @param propName setting name.
   * @return Stored value or defValue.
   */
  public String getContextSetting(String propName, String defValue) {
    return getModel().getProperty(propName, defValue);
  }

  /**
   * The default is used only when the key is absent; a stored non-integer throws
   * NumberFormatException.
   */
  public int getContextSetting(String propName, int defValue) {
    if (!hasSetting(propName)) {
      return defValue;
    }
    return Integer.parseInt(getModel().getProperty(propName));
  }

  public float getContextSetting(String propName, float defValue) {
    if (!hasSetting(propName)) {
      return defValue;
    }
    return Float.parseFloat(getModel().getProperty(propName));
  }

  public boolean getContextSetting(String propName, boolean defValue) {
    if (!hasSetting(propName)) {
      return defValue;
    }
    // Any stored text other than "true", ignoring case, gives false.
    return Boolean.parseBoolean(getModel().getProperty(propName));
  }

  public static final String CONTEXT_NAME_SETTING = "CONTEXT_NAME";
  public static final String CONTEXT_VERSION_SETTING = "CONTEXT_VERSION";

  public boolean hasSetting(String propName) {
    return getModel().containsKey(propName);
  }

  public void deleteValue(String propName) {
    getModel().remove(propName);
  }

  public void putValue(String propName, String value) {
    getModel().setProperty(propName, value);
  }

  /**
   * Store all values in a object.
   *
   * @param cobj
   */
  public void putObject(ContextRestoreble cobj) {
    cobj.storeObject(getModel());
  }

  /**
   * Init all valued in a object.
   *
   * @param cobj
   */
  public void initObject(ContextRestoreble cobj) {
    if (cobj == null) {
      throw new IllegalArgumentException("Object can`t be null.");
    }
    cobj.loadObject(getModel());
  }

  /**
   * Load lazy model from file.
   *
   * @param filePath
   * @param lazy - don't load model if it true.
   * @throws FileNotFoundException
   */
  public void loadContext(String filePath, boolean lazy) throws FileNotFoundException {
    // The file is recorded before the existence check. With lazy true, nothing is parsed until the
    // first getter.
    file = new File(filePath);
    if (!file.exists()) {
      throw new FileNotFoundException(filePath);
    }
    if (!lazy) {
      getModel();
    }
  }

  /**
   * Load model from reader.
   *
   * @param reader
   * @throws IOException
   */
  public void loadContext(Reader reader) throws IOException, ContextValidationException {
    // Replaces any model already held; the reader is left open.
    model = new Properties();
    model.load(reader);
  }

  /**
   * Save model. Writer will not be closed.
   */
  public void storeContext(Writer writer) throws IOException, ContextValidationException {
    if (model == null) {
      throw new IllegalStateException("Context not created.");
    }
    model.store(writer, null);
  }

  /**
   * Autostore model in a file.
   *
   * @throws IOException
   * @throws ContextValidationException
   */
  public void autoStoreContext() throws IOException, ContextValidationException {
    if (model == null) {
      throw new IllegalStateException("Context not created.");
    }
    if (file == null) {
      throw new IllegalStateException("Context was loaded not in file way.");
    }
    // Overwrites the whole file with the current model and closes the writer here, unlike
    // storeContext.
    FileWriter writer = new FileWriter(file);
    storeContext(writer);
    writer.flush();
    writer.close();
  }

  /**
   * load model or create.
   *
   * @param filePath
   */
  public void loadOrCreateContext(String filePath) {
    // The file path is already set when the missing file is reported, so autoStoreContext can
    // later create it from the empty model.
    try {
      loadContext(filePath, true);
    } catch (FileNotFoundException ex) {
      logger.error(null, ex);
      model = new Properties();
    }
  }
}
