package zallavo.IDAC.struct;

import zallavo.IDAC.gui.MainWin;

/**
 * Crea la finestra principale del modello e ne indica il file di inizializzazione.
 */
public interface MainWinFactoryFunctor {
	MainWin makeInstance();
	String getInitFileName();
}
