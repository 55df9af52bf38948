/*
 * Base type for tree cell adapters, one per node class. Its two untyped entry points, called by
 * AdoptedTreeCellModel, cast the node to NodeType and forward it to the abstract typed methods
 * that subclasses implement.
 */
package com.fenvator.rich.models.tree;

import java.awt.Component;

import javax.swing.JTree;

abstract public class CellAdapter<NodeType> {



	@SuppressWarnings("unchecked")
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// Because of erasure the cast is unchecked here, so a node of the wrong type only fails
		// with ClassCastException when the subclass's typed override is entered.
		return getRendereComp(tree, (NodeType) value, selected, expanded, leaf, row,
				hasFocus)  ;

	}


	@SuppressWarnings("unchecked")
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		return getEditorComp( tree, (NodeType)value, isSelected, expanded, leaf, row) ;
	}





	public abstract Component getRendereComp(JTree tree, NodeType value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus);

	public abstract  Component getEditorComp(JTree tree, NodeType value,
			boolean isSelected, boolean expanded, boolean leaf, int row);




}
