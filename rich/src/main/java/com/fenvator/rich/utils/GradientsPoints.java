/*
 * Named fraction sequences for gradients; each array ascends within 0 to 1, and getPoints returns
 * it uncopied.
 */
package com.fenvator.rich.utils;

public enum GradientsPoints {

	OPTION_PANEL(0.0f, 0.5f, 0.55f, 0.9f, 0.99f), 
	BOTTOM_PANEL(0.0f, 0.1f, 0.5f, 0.55f, 0.9f, 0.99f),
	TOP_PANEL(0.4f, 0.95f, 1f),
	DEFUALT_GRADIENT(0.3f, 1f),
	DEFUALT_GRADIENT_BOTTOM(0.8f, 1f)
	;
	
	private float[] points = null;
	private GradientsPoints(float...points) {
		this.points = points;
	}
	public float[] getPoints() {
		return points;
	}
	
	
	
	
}
