/*
 * Tree node whose user object is a Quadro; getQuadro casts it back, so each node must hold a
 * Quadro.
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.Quadro;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Nodo dell'albero dei quadri.
 */
public class NodeObject extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	public NodeObject(Quadro quadro) {
		super(quadro);
	}

	public Quadro getQuadro() {
		return (Quadro)getUserObject();
	}
}
