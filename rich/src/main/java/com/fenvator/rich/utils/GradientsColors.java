/*
 * Named color sequences for gradients, each constant holding its own Color array in declaration
 * order.
 */
package com.fenvator.rich.utils;

import java.awt.Color;

public enum GradientsColors {

	/**
	 * Alpha rises from 0 to 200 before an opaque last stop.
	 */
	GLASSL_COLORS(
			new Color(255, 255, 255, 0),
			new Color(235, 235, 235, 0),
			new Color(230, 230, 230, 50),
			new Color(255, 255, 255, 150),
			new Color(255, 255, 255, 200),
			new Color(190, 190, 190)
	),
	
	BOTTOM_PANEL_COLORS(
			new Color(255, 255, 255),
			new Color(235, 235, 235),
			new Color(230, 230, 230),
			new Color(220, 220, 220),
			new Color(220, 220, 220),
			new Color(190, 190, 190)
	),
	
	OPTION_PANEL_COLORS(
			new Color(235, 235, 235),
			new Color(230, 230, 230),
			new Color(220, 220, 220),
			new Color(220, 220, 220),
			new Color(190, 190, 190)
	),
	
	TOP_PANEL_COLORS(
			new Color(234, 234, 234),
			new Color(215, 215, 215),
			new Color(255, 255, 255)
	),
	
	DARK_PANEL(new Color(0, 0, 0), new Color(51, 51, 51))
	;
	
	private Color[] colors = null;

	/**
	 * Returns the constant's own array, so changes made by a caller persist for every later user.
	 */
	public Color[] getColors() {
		return colors;
	}

	private GradientsColors(Color... colors) {
		this.colors = colors;
	}
}
