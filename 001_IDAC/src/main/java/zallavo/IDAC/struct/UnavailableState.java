/*
 * Represents a Quadro that cannot yet be shown. Only update acts: true switches the Quadro to
 * AvailableState with a notice, false installs a new UnavailableState; isComplete always reports
 * false.
 */
package zallavo.IDAC.struct;

public class UnavailableState implements State {
	private static final long serialVersionUID = -6672987048825816079L;

	public UnavailableState() {
	}

	public void update(boolean availability, Quadro q) {
		if (availability) {
			q.setState(new AvailableState());
			q.setStateMessage("E' ora possibile visualizzare il quadro");
		} else {
			q.setState(new UnavailableState());
		}
	}

	public void discard(boolean discard, DataObject o) {

	}

	public void fill(boolean fill, DataObject o) {

	}

	public boolean isComplete(Quadro q) {
		return false;
	}

	public void validate(boolean validate, Quadro q) {

	}

	public void remove(DataObject o) {

	}

}
