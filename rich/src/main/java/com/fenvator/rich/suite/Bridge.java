/*
 * Holds a fixed content object. Calling activateBridge with a UIM passes both to the subclass's
 * initListenersAndEvents to wire them together, and subclasses also expose keyed properties.
 */
package com.fenvator.rich.suite;

public abstract  class Bridge<ContantClass> {

	protected final ContantClass contant;

	public Bridge(ContantClass contant) {
		super();
		this.contant = contant;

	}
	public void activateBridge(final UIM uim) {

		initListenersAndEvents(contant,uim);
	}

	public ContantClass getContant() {
		return contant;
	}

	public abstract void initListenersAndEvents(ContantClass contant,UIM uim);

	public abstract Object getProperty(String key) throws IllegalBridgeKeyException;

	public abstract Object setProperty(String key,Object value) throws IllegalBridgeKeyException, IllegalBridgeValueException;


}
