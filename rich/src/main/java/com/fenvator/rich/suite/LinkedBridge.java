/*
 * Two-way relay between a root side and a source side. Each side registers a handler, and an event
 * fired from one side goes to the other side's handler. The fire methods return false and deliver
 * nothing when the opposite handler is null. Handlers can be replaced or cleared at any time with
 * the setters.
 */
package com.fenvator.rich.suite;

/**
 * Base class for simple interaction between 2 classes.
 * BridgeID can be never change
 * @param <EventClass> type of the events passed between the handlers
 */
public abstract class LinkedBridge<EventClass>{

	private final String bridgeID  ;

	/**
	 * A non-static inner class, so each instance needs an enclosing LinkedBridge; its EventClass
	 * parameter shadows the outer one.
	 */
	public abstract  class LinkedEventHandler<EventClass> {
		public abstract void doOnEvent(EventClass event);
	}

	private LinkedEventHandler<EventClass> rootHandler;

	private LinkedEventHandler<EventClass> sourceHandler;

	public LinkedBridge(String bridgeID) {

		this.bridgeID = bridgeID;

	}

	public boolean fireEventFromSource(EventClass event) {
		if (rootHandler == null) {
			return false;
		}

		rootHandler.doOnEvent(event);
		return true;
	}

	public boolean fireEventFromRoot(EventClass event) {
		if (sourceHandler == null) {
			return false;
		}

		sourceHandler.doOnEvent(event);
		return true;
	}

	public LinkedEventHandler<EventClass> getRootHandler() {
		return rootHandler;
	}

	public void setRootHandler(LinkedEventHandler<EventClass> rootHandler) {
		this.rootHandler = rootHandler;
	}

	public LinkedEventHandler<EventClass> getSourceHandler() {
		return sourceHandler;
	}

	public void setSourceHandler(LinkedEventHandler<EventClass> sourceHandler) {
		this.sourceHandler = sourceHandler;
	}

	public String getBridgeID() {
		return bridgeID;
	}

}
