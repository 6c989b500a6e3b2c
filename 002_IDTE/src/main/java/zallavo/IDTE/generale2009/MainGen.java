/*
 * Checks a whole supply file. The first line must be an A record whose supply code has a layout
 * resource. After it, each B record and the variable records that follow form one declaration,
 * which controlla loads into the subclass's modello and checks with liquida. Diagnostics reach the
 * .dgn lines through the static Diagnostici.dgn, which is replaced for each declaration and
 * cleared at the end. Subclasses set modello and TIPO_REC_VAR and supply setCampoUtente; the
 * static percentuale and stato report progress without an instance.
 */
package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import zallavo.IDTE.resources.RecordParser;

/**
 * Controllo di una fornitura (record A, per ogni dichiarazione un B e i suoi record variabili, Z).
 * Scrive il file dei diagnostici (.dgn) e, se chiesto, quello delle dichiarazioni conformi (.dcm).
 * Il .dgn ha una riga per campo separato da ';': "A;fornitura;cf fornitore;campo utente", per ogni
 * dichiarazione "B;cf;rc" seguita dai suoi "D;cf;gravita;codice;campo;valore", infine
 * "Z;dichiarazioni;conformi;scartate".
 */
public abstract class MainGen {
  protected Modello modello;
  protected Boolean multiDisk;
  protected boolean isBanchePosteAllowed;
  /**
   * Type letter of variable records. Such a line joins a declaration only after its B record;
   * otherwise it is dropped.
   */
  protected char TIPO_REC_VAR;
  protected String campoUtente = "";
  private static int percentuale = 0;
  private static String stato = "";

  public abstract String getData();

  public abstract String getVersione();

  public abstract void setCampoUtente();

  public static int getPercentuale() {
    return percentuale;
  }

  public static String getStato() {
    return stato;
  }

  public static void setPercentuale(Integer valore) {
    percentuale = valore;
  }

  /** args: fornitura, file .dgn e, facoltativo, file .dcm. */
  public void elaboraFile(String[] args) throws MainException {
    if (args.length < 2)
      throw new MainException("Parametri: <fornitura> <file.dgn> [<file.dcm>]");
    List<String> righe;
    try {
      righe = Files.readAllLines(Paths.get(args[0]), StandardCharsets.ISO_8859_1);
    } catch (IOException e) {
      throw new MainException("Impossibile leggere il file '" + args[0] + "': " + e);
    }
    if (righe.isEmpty() || righe.get(0).charAt(0) != 'A')
      throw new MainException("Il primo record del file '" + args[0] + "' non e' un record A.");
    // The supply code sits at columns 15 to 19 of the A record and names the layout resources, as
    // in <code>_reca.res.
    String fornitura = righe.get(0).substring(15, 20);
    if (RecordParser.class.getResource(fornitura + "_reca.res") == null)
      throw new MainException("Fornitura '" + fornitura + "' non prevista.");
    modello.recordA = new RecordParser(righe.get(0));
    modello.recordA.load(fornitura + "_reca.res");
    modello.riempiControlli(0);
    setCampoUtente();
    stato = "Controllo in corso";
    Vector<String> dgn = new Vector<String>(), dcm = new Vector<String>(), dich = new Vector<String>();
    dgn.add("A;" + fornitura + ";" + modello.AS(5).trim() + ";" + campoUtente.trim());
    dcm.add(righe.get(0));
    int conformi = 0, totale = 0, nC = 0;
    // Runs one index past the last line and uses " " there and for empty lines, so the final
    // declaration is closed by the same check as a new B.
    for (int i = 1; i <= righe.size(); i++) {
      String riga = i < righe.size() && !righe.get(i).isEmpty() ? righe.get(i) : " ";
      // Un nuovo B o la fine chiude la dichiarazione in corso.
      if (!dich.isEmpty() && riga.charAt(0) != TIPO_REC_VAR) {
        Diagnostici.dgn = new Vector<String>();
        int rc = controlla(dich);
        dgn.add("B;" + modello.BS(2).trim() + ";" + rc);
        dgn.addAll(Diagnostici.dgn);
        totale++;
        // An rc under 16 counts as conforming. nC adds only the variable records, so a B with 3 of
        // them adds 3, and all the lines go to .dcm unchanged.
        if (rc < 16) {
          conformi++;
          nC += dich.size() - 1;
          dcm.addAll(dich);
        }
        dich.clear();
      }
      // Other lines, such as the input Z record, are neither checked nor copied to .dcm.
      if (riga.charAt(0) == 'B' || (riga.charAt(0) == TIPO_REC_VAR && !dich.isEmpty())) dich.add(riga);
      percentuale = i * 100 / righe.size();
    }
    Diagnostici.dgn = null;
    dgn.add("Z;" + totale + ";" + conformi + ";" + (totale - conformi));
    // The trailing record is "Z", 14 spaces, then the conforming count and the variable-record
    // count as 9 digits each, padded to 1897 characters, then "A". For example, 3 conforming gives
    // "000000003".
    dcm.add(Util.formStr(1897, "Z" + " ".repeat(14) + Util.formNum(9, conformi) + Util.formNum(9, nC), 'R') + "A");
    try {
      // The .dgn name is args[1] with its extension replaced, while the .dcm path is used as
      // given, with CRLF after every line.
      Files.write(Paths.get(Util.cambiaEstensione(args[1], "dgn")), dgn, StandardCharsets.ISO_8859_1);
      if (args.length > 2)
        Files.write(Paths.get(args[2]), (String.join("\r\n", dcm) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    } catch (IOException e) {
      throw new MainException("Impossibile scrivere il risultato: " + e);
    }
    stato = "Controllo terminato";
    System.out.println("Dichiarazioni: " + totale + ", conformi: " + conformi + ", scartate: " + (totale - conformi));
  }

  /** Carica una dichiarazione (record B e record variabili) nel modello e la controlla. */
  private int controlla(Vector<String> righe) {
    int rc = 0;
    RecordParser recB = new RecordParser(righe.get(0));
    recB.load(modello.recordA.prendiValore(3) + "_recb.res");
    modello.setRecordB(recB);
    Dichiarazione dich = new Dichiarazione();
    modello.setDichiarazione(dich);
    String cf = modello.BS(2);
    for (String r : righe.subList(1, righe.size())) {
      String modulo = r.substring(17, 25);
      // A record whose tax code differs from record B, or whose module is not a nonzero number,
      // gets a gravity-16 diagnostic, and its fields are skipped.
      if (!r.substring(1, 17).trim().equals(cf.trim())) {
        rc = Diagnostici.DIA(rc, 16, cf, "1035", "", r.substring(1, 17).trim(), "");
        continue;
      }
      if (!Util.isNumericoAssoluto(modulo) || modulo.equals("00000000")) {
        rc = Diagnostici.DIA(rc, 16, cf, "1034", "", modulo, "");
        continue;
      }
      // 75 campi da 24 caratteri: codice (8) e valore (16); "+" continua il valore precedente.
      for (int i = 89; i < 1889 && i + 24 <= r.length(); i += 24) {
        String codice = r.substring(i, i + 8), valore = r.substring(i + 8, i + 24).trim();
        if (codice.trim().length() == 0) continue;
        // An existing "ABC" followed by "+DEF" becomes "ABCDEF". A repeat without "+" is 1022, and
        // a code unknown to Controlli is 1024. An empty value stores nothing, because
        // scriviValoreCampo removes it.
        if (dich.esisteCampo(codice + modulo) && valore.startsWith("+"))
          dich.scriviValoreCampo(codice + modulo, dich.prendiValoreCampo(codice + modulo) + valore.substring(1));
        else if (dich.esisteCampo(codice + modulo))
          rc = Diagnostici.DIA(rc, 16, cf, "1022", codice + modulo, valore, "");
        else if (modello.getControlli().getFormato(codice) < 0)
          rc = Diagnostici.DIA(rc, 16, cf, "1024", codice + modulo, valore, "");
        else
          dich.scriviValoreCampo(codice + modulo, valore);
      }
    }
    // The result is the higher of the load diagnostics' rc and the gravity from liquida.
    return Util.aggRc(rc, modello.liquida());
  }
}
