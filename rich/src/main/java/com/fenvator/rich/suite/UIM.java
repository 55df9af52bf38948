/*
 * Wraps one GUI object, fixed at construction and returned by getGui.
 */
package com.fenvator.rich.suite;

public class UIM<GUIClass> {


	protected final GUIClass gui;

	public UIM(GUIClass gui) {
		super();
		this.gui = gui;
	}

	public GUIClass getGui() {
		return gui;
	}



}
