package zallavo.IDAC.struct;

/**
 * Quadro della dichiarazione come nodo dell'albero: codice, titolo e stato.
 */
public class Quadro extends DataObject {
	private static final long serialVersionUID = 1L;

	private String valore;
	private String titolo;
	private byte allowDelete = 1;

	public Quadro(String valore, String titolo, State state) {
		this.valore = valore;
		this.titolo = titolo;
		this.state = state;
	}

	public String getValue() {
		return valore;
	}

	public void setAllowDelete(byte allowDelete) {
		this.allowDelete = allowDelete;
	}

	public void fill(boolean filled) {
		state.fill(filled, this);
	}

	public void update(boolean isAvailable) {
		state.update(isAvailable, this);
	}

	public boolean isComplete() {
		return state.isComplete(this);
	}

	// Il messaggio va alla finestra seguito dal codice del quadro (MainWinEAS09 lo sostituisce).
	void setStateMessage(String messaggio) {
		App.getWindow().stateMessage = messaggio.length() > 0 ? messaggio + " " + valore : "";
	}

	public String toString() {
		return valore + " - " + titolo + (state instanceof FilledState ? " (compilato)" : "");
	}
}
