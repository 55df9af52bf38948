/*
 * Starts an application as a child process and relays its loading progress to optional UI
 * components. The constructor reads and checks the load properties and fixes the application root.
 * load runs an optional hook, builds property arguments from a template, collects jar paths into a
 * classpath and starts the command. runApplication reads the child's output line by line; parseMsg
 * turns stage, percent and end marker lines into calls on the stage component and loading bar, and
 * other lines are echoed. The static printers write those same markers, so a child that calls them
 * reports to this parent.
 */
package com.fenvator.bee.loader;

import com.fenvator.bee.SharedMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Loader {

  private static final Logger logger = Logger.getLogger(Loader.class);
  private StageComponent stageComponent;
  private LoadingBar loadingBar;
  private Properties properties;
  private FileFilter jarFilter;
  private String rootApp;

  /**
   * Prints a stage marker line; a parent Loader reading this output passes the text after the
   * prefix to setStage.
   */
  public static void changeLoadStage(String stageName) {
    System.out.println(MSG_STAGE + stageName);
  }

  /**
   * parseMsg reads the value back with Float.parseFloat as a fraction, where 0.5 means 50 on
   * DefaultLoadingBar.
   */
  public static void changeWaitPrecent(float value) {
    System.out.println(MSG_PERCENTS + Float.toString(value));
  }

  /**
   * A parent Loader reading this line finishes the bar, runs its after-load hook and calls
   * System.exit.
   */
  public static void finishLoading() {
    System.out.println(MSG_END);
  }

  public Loader() {
    this(null);
  }

  public Loader(Properties properties) {
    this(null, properties);
  }

  public Loader(StageComponent stageComponent, Properties properties) {
    this(stageComponent, null, properties);
  }

  /**
   * A null stageComponent or loadingBar only disables those updates; null properties makes the
   * constructor read load.properties from the classpath root.
   */
  public Loader(StageComponent stageComponent, LoadingBar loadingBar, Properties properties) {
    logger.info(MessageFormat.format("Creating loader with UI:{0},{1}. Properties:{2}", stageComponent, loadingBar, properties!=null));
    this.stageComponent = stageComponent;
    this.loadingBar = loadingBar;
    this.properties = properties;
    if (this.properties == null) {
      try {
        loadInnerPrperties();
      } catch (IOException ex) {
        // Any read failure, including a missing resource, is rethrown unchecked, so construction
        // fails instead of leaving a Loader without properties.
        throw new IllegalStateException("Can`t find defualt load properties(load.properties).");
      }
    }
    // Runs after defaulting, so the required keys are checked however the properties arrived.
    testProperties();
    jarFilter = new FileFilter() {

      @Override
      public boolean accept(File fl) {
        // The option is read on every call; with yes, directories pass and addFilesToString
        // descends into them, otherwise only plain .jar files pass.
        if ("yes".equals(Loader.this.properties.getProperty("jars.folder.recursive", "no"))) {
          return fl.isDirectory() || fl.getName().endsWith(".jar");
        }
        return !fl.isDirectory() && fl.getName().endsWith(".jar");
      }
    };
    // An unset app.root becomes the empty string and then gets a slash, so ${app.root} expands to
    // "/"; "/opt/app" becomes "/opt/app/".
    rootApp = System.getProperty("app.root");
    rootApp = rootApp == null ? "" : rootApp;
    if (!rootApp.endsWith("/") &&!rootApp.endsWith("//") && !rootApp.endsWith("\\")&&!rootApp.endsWith("\\\\")) {
      rootApp = rootApp + "/";
    }
  }

  /**
   * Throws IllegalStateException when either required key is absent, or when a property list is
   * set without the template that formats its entries.
   */
  private void testProperties() {
    if (!properties.containsKey("jars.libs.folder")) {
      throw new IllegalStateException(MessageFormat.format("Need to have such key:{0}", "jars.libs.folder"));
    }
    if (!properties.containsKey("load.main.class")) {
      throw new IllegalStateException(MessageFormat.format("Need to have such key:{0}", "load.main.class"));
    }
    if (properties.containsKey("java.shared.properties") && !properties.containsKey("java.variable.set.template")) {
      throw new IllegalStateException(MessageFormat.format("Need to have such key:{0}", "java.variable.set.template"));
    }
    if (properties.containsKey("java.properties") && !properties.containsKey("java.variable.set.template")) {
      throw new IllegalStateException(MessageFormat.format("Need to have such key:{0}", "java.variable.set.template"));
    }
  }

  /**
   * Set current stage of the loading.
   *
   * @param stageName
   */
  private void setStage(String stageName) {
    if (stageComponent != null) {
      stageComponent.showStageName(stageName);
    }
    logger.debug("Satge changed to:" + stageName);
  }

  /**
   * Set current fraction of the current stage.
   *
   * @param fraction
   */
  private void setLoadingFraction(float fraction) {
    if (loadingBar != null) {
      loadingBar.currentProgress(fraction);
    }
    logger.debug("Fraction changed to:" + fraction);
  }

  /**
   * End loading.
   */
  private void finishUILoading() {
    if (loadingBar != null) {
      loadingBar.finish();
    }
    logger.debug("Loading finished.");
  }

  /**
   * Start loading.
   */
  private void startUILoading() {
    if (loadingBar != null) {
      loadingBar.start();
    }
    logger.debug("Loading started.");
  }

  /**
   * A null stream means the resource is absent; try-with-resources closes the stream once it has
   * been read.
   */
  private void loadInnerPrperties() throws IOException {
    properties = new Properties();
    try (InputStream is = Loader.class.getResourceAsStream("/load.properties")) {
      if (is == null) {
        throw new FileNotFoundException("load.properties");
      }
      properties.load(is);
    }
  }

  public void load(String[] argsDefault) throws IOException{
    load(argsDefault, null, null);
  }
  
  /**
   * Main app loader.
   *
   * @param argsDefault
   * @throws IOException
   */
//  If share.user.args == yes-send to call all templates
//  java.shared.properties - system properties.
//  java.properties - local application properties.
  public void load(String[] argsDefault, SharedMethod executeBeforeStart, SharedMethod executeAfterLoad) throws IOException {
    logger.info("Starting load application...");
    logger.debug(MessageFormat.format("Shared methods:{0},{1}",executeBeforeStart,executeAfterLoad));
    if(executeBeforeStart!=null){
      logger.debug("Execute before method.");
      // The hook runs on the calling thread with a null argument array, before the bar starts.
      executeBeforeStart.execute((Object[]) null);
    }
    startUILoading();
    LinkedList<String> arguments = new LinkedList<String>();
    // Shared entries come first and local ones after; both precede -cp in the final command.
    buildSharedVariableString(arguments);
    buildVariableString(arguments);
    if (arguments.size() != -1) {
      logger.debug("Java properties:" + arguments);
    } else {
      logger.info("No java properties to export.");
    }
    StringBuffer jars = new StringBuffer();
    logger.debug("Loading lib jars...");
    
    String folder = properties.getProperty("jars.libs.folder");
    // With app.root=/opt/app, "${app.root}lib" becomes "/opt/app/lib".
    folder = folder.replace("${app.root}", rootApp);
    jars = addFilesToString(jars, new File(folder));
    // External jars are appended after the lib jars in classpath order.
    if ("yes".equals(properties.getProperty("jars.external", "no"))) {
      logger.debug("Loading external jars...");
      folder = properties.getProperty("jars.external.folder");
      folder = folder.replace("${app.root}", rootApp);
      jars = addFilesToString(jars, new File(folder));
    }
    if (jars.length() != 0) {
      logger.debug("'-cp' args is " + jars.toString());
      // The resulting order is cmd, property arguments, -cp, classpath, main class, then user
      // arguments if share.user.args=yes.
      arguments.add("-cp");
      arguments.add(jars.toString());
      arguments.add(properties.getProperty("load.main.class"));
      if ("yes".equals(properties.getProperty("share.user.args", "no"))) {
        logger.info("Re-direct user variables.");
        arguments.addAll(Arrays.asList(argsDefault));
      }
      String cmd = properties.getProperty("execution.cmd", "java");
      // Kept in a field because parseMsg, not load, runs it when the end marker arrives.
      exitMethod = executeAfterLoad;
      runApplication(cmd, arguments);
      return;
    } else {
      // An empty classpath means no jar was found in any scanned folder.
      throw new IllegalStateException("Can`t find '-cp' jars. Where I need to look Main.class");
    }

  }

  /**
   * Appends absolute paths joined by File.pathSeparator, e.g. "/x/a.jar:/x/b.jar" on Unix, into
   * the same buffer it returns. The order follows listFiles, which guarantees none.
   */
  private StringBuffer addFilesToString(StringBuffer jars, File folder) throws FileNotFoundException {
    if (!folder.exists()) {
      throw new FileNotFoundException(folder.getAbsolutePath());
    }
    File[] fs = folder.listFiles(jarFilter);
    for (File eachJar : fs) {
      if (eachJar.isDirectory()) {
        // Reached only when the recursive option lets directories through the filter.
        addFilesToString(jars, eachJar);
      } else {
        if (jars.length() == 0) {
          jars.append(eachJar.getAbsolutePath());
        } else {
          jars.append(File.pathSeparator + eachJar.getAbsolutePath());
        }
      }
    }
    return jars;
  }
  
  /**
   * The MSG constants are the prefixes shared by the static printers and parseMsg; KEY_TMPL and
   * VALUE_TMPL are placeholders in java.variable.set.template.
   */
  private static final String APP_ROOT = "${app.root}";
  private static final String KEY_TMPL = "${key}";
  private static final String VALUE_TMPL = "${value}";
  private static final String MSG_STAGE = "${msg_stage}:";
  private static final String MSG_END = "${msg_end}:";
  private static final String MSG_PERCENTS = "${msg_persents}:";
  private SharedMethod exitMethod;

  /**
   * For each ;-separated name in java.shared.properties that is set in this JVM, fills the
   * template; e.g. -D${key}=${value} with user.language=en gives -Duser.language=en. Unset names
   * are only logged.
   */
  private void buildSharedVariableString(LinkedList<String> javaVaraibales) {
    if (properties.containsKey("java.shared.properties")) {
      logger.info("Loading shared properties");
      String tmpl = properties.getProperty("java.variable.set.template");
      logger.debug("Java properties template:" + tmpl);
      String[] props = properties.getProperty("java.shared.properties").split(";");
      for (String prop : props) {
        if (System.getProperties().containsKey(prop)) {
          String buf = tmpl;
          buf = buf.replace(KEY_TMPL, prop);
          buf = buf.replace(VALUE_TMPL, System.getProperty(prop));
          javaVaraibales.addLast(buf);
        } else {
          logger.debug("There is no java property:" + prop);
        }
      }
    } else {
      logger.info("No shared java properties.");
    }
  }

  /**
   * Every listed name is emitted; its value comes from java.properties.value.<name>, so a name
   * without that key yields -Dname= with the template above.
   */
  private void buildVariableString(LinkedList<String> javaVaraibles) {
    if (properties.containsKey("java.properties")) {
      logger.info("Loading java properties");
      String tmpl = properties.getProperty("java.variable.set.template");
      logger.debug("Java properties template:" + tmpl);
      String[] props = properties.getProperty("java.properties").split(";");
      for (String prop : props) {
        String buf = tmpl;
        buf = buf.replace(KEY_TMPL, prop);
        buf = buf.replace(VALUE_TMPL, properties.getProperty("java.properties.value."+prop,""));
        javaVaraibles.addLast(buf);
      }
    } else {
      logger.info("No java properties.");
    }
  }

  /**
   * The argument array is started without a shell, so a classpath with spaces stays one
   * argument. Standard output is read until the child closes it; lines that are not markers are
   * echoed.
   */
  private void runApplication(String cmd, LinkedList<String> arguments) throws IOException {
    logger.info("Execution command... ");
    // The command may also use ${app.root}, e.g. ${app.root}jre/bin/java.
    cmd = cmd.replace(APP_ROOT, rootApp);
    logger.debug(cmd);
    // The command goes first, so ProcessBuilder runs it as the program with the rest as its
    // arguments.
    arguments.addFirst(cmd);
    String[] command = arguments.toArray(new String[0]);
    if (logger.isDebugEnabled()) {
      System.out.println("Lodded arguments:");
      for (String string : command) {
        logger.debug("---:" + string);
      }
    }
    // With errors.out=yes, a daemon thread copies the child's error stream to this process's
    // output.
    boolean errorsOut = "yes".equals(properties.getProperty("errors.out", "no"));
    ProcessBuilder builder = new ProcessBuilder(command);
    if (!errorsOut) {
      // Not shown, but still drained, so a child that writes much to it never blocks.
      builder.redirectError(ProcessBuilder.Redirect.DISCARD);
    }
    Process p = builder.start();
    if (errorsOut) {
      startErrorThread(p.getErrorStream());
    }
    InputStream is = p.getInputStream();
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    String line;
    // Blocks until the child closes its output; without an end marker, load returns once that
    // happens.
    while ((line = reader.readLine()) != null) {
      boolean innerMsg = parseMsg(line);
      if (!innerMsg) {
        System.out.println(line);
      }
    }
  }

  /**
   * Returns true for marker lines so that they are not echoed. A percent line must end in a float,
   * e.g. "${msg_persents}:0.5" sets the bar to 50; otherwise NumberFormatException propagates out
   * of load.
   */
  private boolean parseMsg(String line) {
    if (line == null) {
      return false;
    }
    if (line.startsWith(MSG_STAGE)) {
      line = line.substring(MSG_STAGE.length());
      setStage(line);
      return true;
    } else if (line.startsWith(MSG_PERCENTS)) {
      line = line.substring(MSG_PERCENTS.length());
      setLoadingFraction(Float.parseFloat(line));
      return true;
    } else if (line.startsWith(MSG_END)) {
      finishUILoading();
      if(exitMethod!=null){
        logger.debug("Execute after method.");
        exitMethod.execute((Object[]) null);
      }
      // Exits the parent with status 0 right after the hook, without waiting for the child.
      System.exit(0);
      return true;
    }
    return false;
  }

  /**
   * As a daemon thread it does not keep this JVM alive; it ends when the child closes its error
   * stream.
   */
  private void startErrorThread(final InputStream errorStream) {
    Runnable r = new Runnable() {

      @Override
      public void run() {
        try {
          BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
          String line;
          while ((line = reader.readLine()) != null) {
            System.out.println(line);
          }
        } catch (IOException ex) {
          logger.error(null, ex);
        }
      }
    };

    Thread t = new Thread(r);
    t.setDaemon(true);
    t.start();
  }
}
