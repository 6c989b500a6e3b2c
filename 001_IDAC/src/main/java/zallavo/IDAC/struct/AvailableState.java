/*
 * Holds a quadro that is available but not yet filled. Update installs a new available or
 * unavailable state, and fill moves the data to the filled state.
 */
package zallavo.IDAC.struct;

public class AvailableState implements State
{
	private static final long serialVersionUID = -8491509584975128470L;

	public void update(boolean isAvailable, Quadro quadro) {
		if(isAvailable)
			quadro.setState(new AvailableState());
		else {
			quadro.setState(new UnavailableState());
			// Leaving availability clears the state message.
			quadro.setStateMessage("");
		}
	}

	public void discard(boolean omitted, DataObject data) {
	}

	public void fill(boolean filled, DataObject data) {
		if(filled)
			data.setState(new FilledState());
	}

	public boolean isComplete(Quadro quadro) {
		return false;
	}

	public void validate(boolean valid, Quadro quadro) {

	}

	public void remove(DataObject data) {
		
	}

}
