package com.fenvator.rich.ui.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 * Fills only the visible rectangle with the background colour, then draws the border and children.
 */
public class BlockPanel extends JPanel {
	public BlockPanel(){
		// empty listener so the panel takes mouse events instead of components beneath it
		this.addMouseListener(new MouseAdapter() {});
	}

	@Override
	public void paint(Graphics g) {
		Rectangle r=getVisibleRect();
		g.setColor(getBackground());
		((Graphics2D)g).fill(r);
		paintBorder(g);
		paintChildren(g);
	}
}
