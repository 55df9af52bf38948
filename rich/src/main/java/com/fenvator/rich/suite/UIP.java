/*
 * Presenter skeleton. It holds a final UIM, an optional logical model, a list of Bridges and a map
 * of LinkedBridges keyed by bridge ID. updateView() forwards the held UIM to the subclass's
 * updateView(UIM).
 */
package com.fenvator.rich.suite;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Holds a UIM and updates the UI through "updateView()". Bridges connect it to the model and listeners.
 * Override createUIM() when using the no-argument constructor.
 */
public abstract class UIP<LohikalModelClass> {

	public UIP(UIM<?> uim ) {
		super();
		this.uim = uim ;
	}

	protected LohikalModelClass lohikalModel = null;

	public LohikalModelClass getLohikalModel() {
		return lohikalModel;
	}

	public void setLohikalModel(LohikalModelClass lohikalModel) {
		this.lohikalModel = lohikalModel;
	}

	/**
	 * createUIM is called from this constructor, before any subclass fields are initialized, so an
	 * override must not depend on them.
	 */
	public UIP() {
		super();
		uim= createUIM();
		if (uim==null) {
			throw  new IllegalStateException("You sure do not want have no UIM, please overvride createUIM()");
		}
	}

	public UIM<?> createUIM() {
		return null;
	}

	public void addLinkedBridge(LinkedBridge<?> bridge) {
		// The map is created on first use; adding a bridge whose ID is already present replaces
		// the earlier one.
		if (linkedBridgesMap==null) {
			linkedBridgesMap = new HashMap<String, LinkedBridge<?>>();
		}
		linkedBridgesMap.put(bridge.getBridgeID(), bridge);
	}

	public boolean removeLinkedBridge(String bridgeID) {
		if (linkedBridgesMap==null) {
			linkedBridgesMap = new HashMap<String, LinkedBridge<?>>();
		}
		// Returns true only if a bridge was stored under that ID.
		return linkedBridgesMap.remove(bridgeID) != null ;
	}

	protected HashMap<String, LinkedBridge<?>> linkedBridgesMap;

	protected LinkedList<Bridge<?>>registratedBrides = new LinkedList<Bridge<?>>();



	public void registrateBridge(Bridge<?> bridge){


		// Bridges are only stored here; no code in this class calls activateBridge on them.
		registratedBrides.add(bridge);
	}

	public void updateView() {
		updateView( uim);
	}

	public abstract void updateView( UIM<?> uim);

	protected final UIM<?> uim;






}
