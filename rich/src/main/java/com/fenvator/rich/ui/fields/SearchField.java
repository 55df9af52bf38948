/*
 * Paints a text field as a rounded box with a drop shadow and then lets the normal text painting
 * run on top. The constructor makes the field non-opaque, gives it a transparent background and
 * adds an empty border with 8 px side padding, so Swing's own painting leaves the custom box
 * visible. paintComponent draws the shadow, fill and outline before calling the superclass, and
 * paintBorder draws nothing.
 */
package com.fenvator.rich.ui.fields;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SearchField extends JTextField {
	private Color background=Color.WHITE;
	private Color shadowColor=new Color(240,240,240);
	private Color borderColor=new Color(151, 151, 151);

	@Override
	protected void paintComponent(Graphics g) {
		Rectangle r=getVisibleRect();
		int roundX=25;
		int roundY=25;
		Graphics2D gd= (Graphics2D)g;
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(shadowColor);
		// The fill below starts 2 px further right and 3 px lower but ends at the same right and
		// bottom edges, so this shadow colour shows only as a strip along the top and left.
		g.fillRoundRect(r.x+1,r.y+1,r.width-2,r.height-2,roundX,roundY);
		int shadowDelta=3;
		if(isEditable())
			g.setColor(background);
		else
			g.setColor(new Color(245,245,245));
		g.fillRoundRect(r.x+1+2,r.y+1+shadowDelta,r.width-2-2,r.height-2-shadowDelta,roundX,roundY);
		g.setColor(borderColor);
		g.drawRoundRect(r.x+1,r.y+1,r.width-2,r.height-2,roundX,roundY);
		super.paintComponent(g);
	}

	public SearchField(){
		setOpaque(false);
		setBorder(new EmptyBorder(0,8,0,8));
		super.setBackground(new Color(0,0,0,0));
	}

	public SearchField(Color background,Color shadowColor,Color borderColor){
		this();
		this.background=background;
		this.shadowColor=shadowColor;
		this.borderColor=borderColor;
	}

	@Override
	protected void paintBorder(Graphics g) {	}
}
