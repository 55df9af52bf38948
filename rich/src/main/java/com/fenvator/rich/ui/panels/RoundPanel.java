/*
 * A panel whose own painting is a rounded rectangle filled with the background colour and outlined
 * in the foreground colour with a rounded stroke strokeSize wide; roundes is the corner arc
 * diameter. The border and children are still painted by the normal JPanel path after
 * paintComponent.
 */
package com.fenvator.rich.ui.panels;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class RoundPanel extends JPanel {
	private float strokeSize=2;
	private int roundes=6;

	public RoundPanel() {
	}

	public RoundPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public RoundPanel(LayoutManager layout) {
		super(layout);
	}

	public RoundPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public int getRoundes() {
		return roundes;
	}

	public void setRoundes(int roundes) {
		this.roundes = roundes;
	}

	public float getStrokeSize() {
		return strokeSize;
	}

	public void setStrokeSize(float strokeSize) {
		this.strokeSize = strokeSize;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Rectangle compR = getBounds();
		// Drawing on a copy keeps the antialias hint, stroke and colour from reaching the Graphics
		// used for the border and children.
		Graphics2D gd=(Graphics2D)g.create();
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gd.setColor(getBackground());
		Rectangle r=new Rectangle(compR);
		r.x++;
		r.y++;
		r.height-=2;
		r.width-=2;
		// The shape is the bounds shrunk by two pixels and placed at 0,0, so a 100x50 panel gets a
		// 98x48 shape, which leaves space at the right and bottom for the outline. The corners
		// outside the shape are left unpainted.
		gd.fillRoundRect(0,0,r.width,r.height,roundes,roundes);
		gd.setStroke(new BasicStroke(strokeSize,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
		gd.setColor(getForeground());
		gd.drawRoundRect(0,0,r.width,r.height,roundes,roundes);
		gd.dispose();
	}
}
