/*
 * Attaches resize listeners to a panel. bindComponentWidth stretches each direct child to the
 * panel's new width, keeping its position and height. bindComponentSize calls the given action
 * with a null event on every resize, so that action must accept a null argument.
 */
package com.fenvator.rich.binders;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Action;
import javax.swing.JPanel;

public class PanelSizeBinder {

    public static void bindComponentWidth(final JPanel panel) {
        panel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                Container c = (Container) e.getComponent();

                int width = c.getWidth();

                for (int i = 0; i < c.getComponentCount(); i++) {
                    Component component = c.getComponent(i);
                    Rectangle r = component.getBounds();

                    r.width = width;
                    component.setBounds(r);
                    // Capping the maximum size keeps layouts that honour it from widening the
                    // child past the panel.
                    component.setMaximumSize(new Dimension(r.width, r.height));
                }
                c.repaint();
            }
        });
    }

    public static void bindComponentSize(JPanel panel, final Action reAction){
        panel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                reAction.actionPerformed(null);
            }
        });
    }
}
