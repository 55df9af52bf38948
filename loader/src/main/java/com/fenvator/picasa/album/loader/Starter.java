/*
 * Entry point that sets the Nimbus look and feel on the calling thread, then builds and shows the
 * main window on the Swing event thread. The window loads icons at five sizes, takes its title
 * from the resource bundle, holds a MainPanel as its content and is centered at 650 by 600 pixels.
 */
package com.fenvator.picasa.album.loader;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import com.fenvator.picasa.album.loader.ui.MainPanel;
import com.fenvator.rich.utils.ComponentUtils;
import com.fenvator.rich.utils.SizeUtils;

import java.awt.Image;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Starter {

    public static void main(String[] args) throws UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(new NimbusLookAndFeel());

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                final List<? extends Image> frameImages = ComponentUtils.loadAppsIcons(Starter.class, "/com/fenvator/picasa/album/loader/ui/resources/icon/", "16", "32", "48", "64", "128");
                JFrame frame = new JFrame(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("PICASA_UPLOADER"));
                frame.setIconImages(frameImages);
                // No user, album or text is given at start-up; all reach MainPanel as null.
                MainPanel mp = new MainPanel(null, null, null);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setContentPane(mp);
                frame.setBounds(SizeUtils.getCenterRectangle(650, 600));
                // initLayouts gets the frame after it has been sized and given its content, and
                // before it becomes visible.
                mp.initLayouts(frame);
                frame.setVisible(true);
            }
        });

    }
}
