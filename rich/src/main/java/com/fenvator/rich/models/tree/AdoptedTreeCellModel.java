/*
 * Serves as both renderer and editor of a JTree. For each node it looks up, in TreeCellAdapters,
 * the CellAdapter registered for the node's exact runtime class and hands the component request to
 * that adapter. Because the key is the exact class, a subclass of a registered class finds no
 * adapter. Whether a cell may be edited is left to the registry's isCellEditable.
 */
package com.fenvator.rich.models.tree;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

public class AdoptedTreeCellModel extends AbstractCellEditor implements TreeCellRenderer, TreeCellEditor {

	/**
	 * Stored only by the two-argument constructor; no method here reads it.
	 */
	private JTree owner;
	protected TreeCellAdapters adapters ;

	/**
	 * Holds the adapter chosen by the latest editor request; rendering uses a local variable and
	 * leaves this field unchanged.
	 */
	private CellAdapter<?>adapter;



	public AdoptedTreeCellModel(JTree owner, TreeCellAdapters adapters) {
		this.owner = owner;
		this.adapters = adapters;


	}

	public AdoptedTreeCellModel( TreeCellAdapters adapters) {
		super();
		this.adapters = adapters;


	}


	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// The key is value.getClass(), so a null node value throws NullPointerException before any
		// lookup happens.
		CellAdapter<?>adapter = adapters.getAdapterforClass(value.getClass());
		if (adapter==null) {
			throw new IllegalStateException(MessageFormat.format("Can`t find adapter for {0}",value.getClass()));
		}
		return adapter.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {

		adapter = adapters.getAdapterforClass(value.getClass());
		return adapter.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
	}

	@Override
	public Object getCellEditorValue() {
		return null;
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		return this.adapters.isCellEditable(e) ;
	}


}
