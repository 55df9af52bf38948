package com.fenvator.picasa.album.loader;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.fenvator.picasa.album.loader.ui.MainPanel;
import com.fenvator.rich.utils.SizeUtils;

/**
 * Test helper: finds components of the program's windows in the order they were laid out, and
 * gives each test a fresh home folder for the settings file.
 */
public final class Ui {

    private Ui() {
    }

    public static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    public static File freshHome() throws IOException {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getAbsolutePath());
        return home;
    }

    /** The main window, joined as Starter joins it. */
    public static MainPanel window() throws Exception {
        MainPanel[] panel = new MainPanel[1];
        onEdt(() -> {
            JFrame frame = new JFrame("window");
            panel[0] = new MainPanel(null, null, null);
            frame.setContentPane(panel[0]);
            frame.setBounds(SizeUtils.getCenterRectangle(650, 600));
            panel[0].initLayouts(frame);
            frame.setVisible(true);
        });
        return panel[0];
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Waits up to ten seconds for the condition, letting the event queue run in between. */
    public static void await(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            onEdt(() -> { });
            Thread.sleep(50);
        }
    }
}
