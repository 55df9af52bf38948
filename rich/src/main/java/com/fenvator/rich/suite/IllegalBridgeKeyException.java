/*
 * Checked exception whose message names a key and a value.
 */
package com.fenvator.rich.suite;

public class IllegalBridgeKeyException extends Exception {

	public IllegalBridgeKeyException(String key,Object value) {
		super("Illegal value for key'"+key+"':"+value);



	}



}
