/*
 * Static Swing helpers: set enabled or visible state across a component tree, turn nested bounds
 * into root-pane-relative ones, and load sized app icons.
 */
package com.fenvator.rich.utils;

import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRootPane;

public class ComponentUtils {

	/**
	 * Children that are not JComponents fail the cast and are skipped, along with their subtrees.
	 */
	public static void recursiveSetEnable(JComponent root, boolean value) {
		root.setEnabled(value);
		for (int i = 0; i < root.getComponentCount(); i++) {
			try {
				recursiveSetEnable((JComponent) root.getComponent(i), value);
			} catch (Exception e) {
				//just skip it
			}
		}
	}
	
	public static void recursiveSetVisible(JComponent root, boolean value, boolean needFirst) {
		if (needFirst) {
			root.setVisible(value);
		}
		// needFirst only controls the root; all descendants reached are set.
		needFirst = true;
		for (int i = 0; i < root.getComponentCount(); i++) {
			try {
				recursiveSetVisible((JComponent) root.getComponent(i), value, needFirst);
			} catch (Exception e) {
				//just skip it
			}
		}
	}
	
	/**
	 * Mutates the given rectangle, adding ancestor offsets up to but excluding a JRootPane; (5,5)
	 * in a panel at (10,20) under the root pane gives (15,25).
	 */
	public static Rectangle findAbsoluteBounds(Container parent, Rectangle bounds) {
		if (parent == null) {
			return bounds;
		}
		if (parent instanceof JRootPane) {
			return bounds;
		}
		bounds.x += parent.getBounds().x;
		bounds.y += parent.getBounds().y;
		return findAbsoluteBounds(parent.getParent(), bounds);
	}
	
	public static List<? extends Image> loadAppsIcons(Class<?> classLoaderOwner, String resourceRoot, String... sizes) {
		if (sizes==null || sizes.length == 0) {
			throw new IllegalArgumentException("Sizes can`t be null (or empty).");
		}
		LinkedList<Image> images = new LinkedList<Image>();
		for (String size : sizes) {
			// Size "32" with root "/img/" loads "/img/appIcon_32.png".
			images.add(Toolkit.getDefaultToolkit().createImage(classLoaderOwner.getResource(resourceRoot + "appIcon_" + size + ".png")));
		}
		return images;
	}
}
