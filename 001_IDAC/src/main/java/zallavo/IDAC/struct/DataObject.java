/*
 * Serializable base whose State is replaced through the package-private setState.
 */
package zallavo.IDAC.struct;

import java.io.Serializable;

public class DataObject implements Serializable {
	private static final long serialVersionUID = 1L;

	protected State state;

	void setState(State state) {
		this.state = state;
	}
}
