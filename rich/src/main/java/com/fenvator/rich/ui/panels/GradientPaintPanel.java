/*
 * Fills a panel with a multi-stop linear gradient that runs top to bottom, or left to right when
 * horisont is set. The filling itself is handed to the overridable fillRectangle, so subclasses
 * can change the shape. Without both colors and positions it falls back to the normal JPanel
 * background painting.
 */
package com.fenvator.rich.ui.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class GradientPaintPanel extends JPanel {

	private Color[] colors;
	private float[] positions;
	private boolean horisont=false;
	public GradientPaintPanel(){

	}

	public GradientPaintPanel(Color[] colors, float[] positions){
		this(colors,positions,false);
	}

	public GradientPaintPanel(Color[] colors, float[] positions, boolean horisontal){
		this.colors=colors;
		this.positions=positions;
		this.horisont=horisontal;
	}

	public boolean isHorisont() {
		return horisont;
	}

	public void setHorisont(boolean horisont) {
		this.horisont = horisont;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// LinearGradientPaint needs at least two colors, the same number of positions, and
		// positions in 0..1 that strictly increase, and it throws otherwise; for example colors
		// {white, gray} with positions {0f, 1f}.
		if(colors!=null&&positions!=null){
			Rectangle rect=getBounds();
			// getBounds is in the parent's coordinates, so zeroing x and y keeps the size but
			// moves the gradient to the component's own origin.
			rect.x=0;
			rect.y=0;
			// Painting on a copy keeps the gradient paint and any hints or stroke set by
			// fillRectangle out of the Graphics later used for the border and children.
			Graphics2D gd=(Graphics2D)g.create();

			if(horisont)
				gd.setPaint(new LinearGradientPaint(new Point(rect.x,rect.y),new Point(rect.x + rect.width,rect.y),positions,colors));
			else
				gd.setPaint(new LinearGradientPaint(new Point(rect.x,rect.y),new Point(rect.x,rect.y + rect.height),positions,colors));
			fillRectangle(gd,rect);
			gd.dispose();

		}else{
			super.paintComponent(g);
		}
	}

	public Color[] getColors() {
		return colors;
	}

	public void setColors(Color ... colors) {
		this.colors = colors;
	}

	public float[] getPositions() {
		return positions;
	}

	public void setPositions(float... positions) {
		this.positions = positions;
	}

	protected void fillRectangle(final Graphics2D gd, final Rectangle rect) {
		gd.fillRect(rect.x,rect.y,rect.width,rect.height);
	}
}
