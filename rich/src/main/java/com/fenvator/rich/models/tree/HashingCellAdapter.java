/*
 * Caches one component per node value, creating it through createHashComponent on the first
 * request. Both the render path and the editor path read and fill the same cache. After the
 * lookup, a path-specific hook (changesToRender or changesToEditor) runs first and then the shared
 * changes hook; the first one to return non-null supplies the result. Otherwise the cached
 * component is returned. All three hooks return null by default, so a subclass that overrides none
 * of them gets the cached component unchanged.
 */
package com.fenvator.rich.models.tree;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTree;

public abstract class HashingCellAdapter<NodeType> extends CellAdapter<NodeType> {

	/**
	 * Keyed by the node value, so the node's equals and hashCode decide reuse: equal nodes share
	 * one component, even between rendering and editing. This class never removes entries.
	 */
	private HashMap<NodeType, Component> hashedComponents = new HashMap<NodeType, Component>();

	@Override
	public Component getRendereComp(JTree tree, NodeType value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		Component component = hashedComponents.get(value);
		// A null result from createHashComponent is stored, but the next get still returns null,
		// so creation is repeated for that node.
		if (component == null) {
			component = createHashComponent(tree, value, selected, expanded,
					leaf, row, hasFocus);
			hashedComponents.put(value, component);
		}


		Component res;
		// The hooks receive the cached instance, so any change they make to it stays in the cache.
		// A non-null result here means the shared changes hook is skipped.
		res = changesToRender(component, tree, value, selected, expanded, leaf, row, hasFocus);
		if (res!=null) {
			return res;
		}
		res = changes(component, tree, value, selected, expanded, leaf, row, hasFocus);
		if (res!=null) {
			return res;
		}

		return component;
	}


	@Override
	public Component getEditorComp(JTree tree,NodeType value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		Component component = hashedComponents.get(value);
		if (component == null) {
			// The cell being edited holds the focus.
			component = createHashComponent(tree,value, isSelected, expanded,
					leaf, row, true);
			hashedComponents.put(value, component);
		}

		Component res ;
		// The editor path passes hasFocus as true to both hooks, just as it does for creation.
		res = changesToEditor(component, tree, value, isSelected, expanded, leaf, row, true);
		if (res!=null) {
			return res;
		}
		res = changes(component, tree, value, isSelected, expanded, leaf, row, true);
		if (res!=null) {
			return res;
		}

		return component;
	}




	public abstract Component createHashComponent(JTree tree,
			NodeType value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus);

	/**
	 * A non-null return replaces the cached component for this call only and skips changes; the
	 * cache keeps the original.
	 */
	public Component changesToRender(Component component, JTree tree,
			NodeType value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus){

		return null;
	}


	public Component changesToEditor(Component component, JTree tree,
			NodeType value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus){

		return null;
	}

	/**
	 * Changes that should applied for editor and render component
	 */
	public Component changes(Component component, JTree tree,
			NodeType value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus){

		return null;
	}


}
