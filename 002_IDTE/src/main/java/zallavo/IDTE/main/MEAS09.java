/*
 * Launcher for the EAS model on the shared MainGen driver. The constructor installs a ModelloEAS09
 * as modello, turns off multi-disk and bank/post data, and sets the variable record type to 'C'.
 * main then passes the command-line arguments to elaboraFile. The version and date constants feed
 * the getters and the two static description helpers.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modEAS.ModelloEAS09;

public class MEAS09 extends MainGen {
  private static final String data = "03/11/2009";
  private static final String descrizione = "Modello EAS";
  public final static String versione = "1.0.1";

  public MEAS09() {
    super();
    modello = new ModelloEAS09();
    multiDisk = new Boolean(false);
    isBanchePosteAllowed = false;
    TIPO_REC_VAR = 'C';
  }

  public static void main(String[] args) throws MainException {
    MEAS09 main = new MEAS09();
    main.elaboraFile(args);
  }

  public String getData() {
    return data;
  }

  public String getVersione() {
    return versione;
  }

  public static String descrizione() {
    return Util.formStr(35, descrizione, 'R') + Util.formStr(8, versione, 'R')
        + Util.formStr(10, data, 'R');
  }

  public static String restituisciVerData() {
    return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
  }
	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}

}
