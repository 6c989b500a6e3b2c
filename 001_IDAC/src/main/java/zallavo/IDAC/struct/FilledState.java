package zallavo.IDAC.struct;

/**
 * Quadro compilato senza errori bloccanti.
 */
public class FilledState implements State {
	private static final long serialVersionUID = 1L;

	public void update(boolean isAvailable, Quadro quadro) {
		if (!isAvailable)
			quadro.setState(new UnavailableState());
	}

	public void discard(boolean omitted, DataObject data) {
	}

	// Un nuovo OK con errori bloccanti riporta il quadro a disponibile.
	public void fill(boolean filled, DataObject data) {
		if (!filled)
			data.setState(new AvailableState());
	}

	public boolean isComplete(Quadro quadro) {
		return true;
	}

	public void validate(boolean valid, Quadro quadro) {
	}

	public void remove(DataObject data) {
	}
}
