/*
 * Checked exception whose message names the given key.
 */
package com.fenvator.rich.suite;

public class IllegalBridgeValueException extends Exception {

	public IllegalBridgeValueException(String key) {
		super("Illegal key'"+key+"'");
	}


}
