/*
 * Registry that maps exact node classes to CellAdapters. The constructor calls the subclass's
 * registrateAdapters, so the table is filled before the instance is used.
 */
package com.fenvator.rich.models.tree;

import java.util.EventObject;
import java.util.HashMap;

public abstract class TreeCellAdapters {

	public TreeCellAdapters() {
		super();
		// This runs while the subclass is still being constructed, so the subclass's own fields
		// are not initialized yet. hashMap is already set, since this class's field initializers
		// run right after super().
		registrateAdapters();
	}


	private HashMap<Class<?>, CellAdapter<?>> hashMap = new HashMap<Class<?>, CellAdapter<?>>();

	public CellAdapter<? extends Object> getAdapterforClass(Class  clazz) {
		return hashMap.get(clazz);
	}

	public abstract void registrateAdapters();

	public boolean isCellEditable(EventObject e) {
		return true;
	}


	public void registrateAdpater(Class<?> valueClass, CellAdapter<?> adapter) {

		System.out.println("Registrate for class:"+valueClass);
		// Registering the same class again replaces the earlier adapter.
		hashMap.put(valueClass , adapter);

	}

}
