/*
 * Declares what a quadro's state object must handle: availability, discarding, filling,
 * completeness, validation and removal. Quadro forwards fill, update and isComplete to its state
 * and passes itself along.
 */
package zallavo.IDAC.struct;

import java.io.Serializable;

/**
 * Stato di un quadro nell'albero della dichiarazione.
 */
public interface State extends Serializable {
	void update(boolean isAvailable, Quadro quadro);
	void discard(boolean omitted, DataObject data);
	void fill(boolean filled, DataObject data);
	boolean isComplete(Quadro quadro);
	void validate(boolean valid, Quadro quadro);
	void remove(DataObject data);
}
