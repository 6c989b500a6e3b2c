/*
 * Tests the assistance-mode checks of ModelloEAS09. Each case builds a record B from the valid
 * BUONO pairs plus overrides, and a declaration from field/value pairs. It then runs
 * liquidaAssistenza on one section and compares the diagnostics left in the static list
 * Diagnostici.elenco, cut to "code [severity] field". After a run, Costanti.restituisciRC gives 0
 * when nothing was reported and 16 after these errors. Cases cover the DR section rules and the
 * front-page checks run under section "AN".
 */
package zallavo.IDTE.modEAS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.resources.RecordParser;

public class ModelloEAS09Test {
  /** Record B compilato correttamente: numero del campo, valore. */
  static final String[] BUONO = {"10", "ASSOCIAZIONE PROVA", "11", "949900", "12", "15032001", "14", "ROMA",
      "15", "RM", "16", "H501", "17", "VIA ROMA 1", "19", "00100", "20", "RSSMRA80A01H501U", "21", "ROSSI",
      "22", "MARIO", "23", "M", "24", "01011980", "25", "ROMA", "27", "01", "28", "061234567",
      "35", "12345678903", "40", "RSSMRA80A01H501U"};
  /** Quadro DR compilato correttamente. */
  public static final String[] DR = {"DR004001", "1", "DR005001", "1", "DR005003", "10", "DR006002", "1",
      "DR025001", "100"};

  /** Record B di BUONO con il codice fiscale cf e le modifiche date (numero, valore). */
  public static RecordParser recB(String cf, String... modifiche) {
    // The record text begins with "B" and the given tax code; an empty cf leaves B2 blank, which
    // later yields 1013 and 1014 on B2.
    RecordParser r = new RecordParser(Util.formStr(1897, "B" + cf, 'R'));
    r.load("EAS09_recb.res");
    // Field 3 gets the same module number that dich appends to field names and that
    // liquidaAssistenza receives.
    r.impostaValore("00000001", 3);
    // BUONO is applied before the overrides, so a later pair replaces the same field: recB(cf,
    // "11", "") blanks field 11 and produces 1016 on B11.
    for (String[] v : new String[][] {BUONO, modifiche})
      for (int i = 0; i < v.length; i += 2)
        r.impostaValore(v[i + 1], Integer.parseInt(v[i]));
    return r;
  }

  static Dichiarazione dich(String... campi) {
    Dichiarazione d = new Dichiarazione();
    for (int i = 0; i < campi.length; i += 2)
      d.scriviValoreCampo(campi[i] + "00000001", campi[i + 1]);
    return d;
  }

  /** Controllo in assistenza: i diagnostici come "codice [gravita] campo". */
  static Vector<String> assistenza(String quadro, RecordParser b, Dichiarazione d) {
    ModelloEAS09 m = new ModelloEAS09();
    m.setRecordB(b);
    m.setDichiarazione(d);
    // The list is static, so without clearing, lines from earlier runs would be counted again.
    Diagnostici.elenco.clear();
    m.liquidaAssistenza(quadro, "00000001");
    Vector<String> v = new Vector<String>();
    for (String riga : Diagnostici.elenco)
      v.add(riga.substring(0, riga.indexOf(':')));
    return v;
  }

  static void contiene(Vector<String> diag, String... attesi) {
    for (String a : attesi)
      assertTrue(a + " in " + diag, diag.contains(a));
  }

  @Test
  public void assistenzaLasciaIDiagnosticiInElenco() {
    assertEquals("[]", assistenza("TT", recB("12345678903"), dich(DR)).toString());
    assertEquals(0, Costanti.restituisciRC());
    // DR004001 and DR004002 both set gives 3010, the missing DR005001/DR006001 give 3011 each, and
    // the empty DR025001 gives 1016.
    Vector<String> diag = assistenza("DR", recB("12345678903", "11", ""), dich("DR004001", "1", "DR004002", "1"));
    // Il quadro DR non controlla il frontespizio, ma il modello controlla sempre i suoi campi (B11).
    assertEquals("[1016 [16] B11, 3010 [16] DR00400100000001, 3011 [16] DR00500100000001, "
        + "3011 [16] DR00600100000001, 1016 [16] DR02500100000001]", diag.toString());
    assertEquals(16, Costanti.restituisciRC());
  }

  @Test
  public void regoleDelQuadroDR() {
    // A 501-character value for DR035008 is expected to raise 3025.
    String lunga = "x".repeat(501);
    contiene(assistenza("DR", recB("12345678903"), dich("DR004001", "1", "DR004002", "1", "DR005001", "1",
        "DR007001", "1", "DR007002", "1", "DR015001", "1", "DR015002", "1", "DR020001", "1", "DR021001", "1",
        "DR024001", "1", "DR024002", "1", "DR033002", "1", "DR033003", "5", "DR035001", "1", "DR035004", "Q123",
        "DR035008", lunga, "DR022001", "1", "DR022002", "1", "DR022A01", "1")),
        "3010 [16] DR00400100000001", "3011 [16] DR00600100000001", "3012 [16] DR00500300000001",
        "3014 [16] DR00700100000001", "3010 [16] DR01500100000001", "3016 [16] DR01500100000001",
        "3017 [16] DR02000400000001", "3023 [16] DR02100300000001", "3021 [16] DR02400100000001",
        "3022 [16] DR03300300000001", "1012 [16] DR03500400000001", "1016 [16] DR03500500000001",
        "3025 [16] DR03500800000001", "3019 [16] DR022A0100000001", "3011 [16] DR022B0100000001",
        "1016 [16] DR02500100000001");
    // Here DR005003 set to 3 gives 3013, DR020003/DR020004 give 3018, and DR035004 "H501" gives
    // 3020 on DR035001.
    contiene(assistenza("DR", recB("12345678903"), dich("DR004001", "1", "DR005002", "1", "DR005003", "3",
        "DR006001", "1", "DR020003", "1", "DR020004", "2", "DR035004", "H501", "DR025001", "1")),
        "3013 [16] DR00500300000001", "3018 [16] DR02000400000001", "3020 [16] DR03500100000001");
    contiene(assistenza("DR", recB("12345678903"), dich("DR035002", "1")), "3024 [16] DR03500400000001",
        "1012 [16] DR03500400000001");
  }

  @Test
  public void controlliDelFrontespizioEDelleSezioni() {
    // A valid record B and an empty declaration produce no diagnostics under "AN".
    assertEquals("[]", assistenza("AN", recB("12345678903"), dich()).toString());
    Vector<String> diag = assistenza("AN", recB("12345678900", "10", "", "12", "01011400", "15", "R1",
        "16", "X501", "19", "0010", "20", "12345678903", "23", "X", "24", "31022000", "28", "06-1",
        "32", "123", "35", "", "38", "1", "40", ""), dich());
    contiene(diag, "1019 [16] B28", "1015 [16] B12", "1016 [16] B33", "1016 [16] B40", "1013 [16] B2",
        "1016 [16] B10", "1018 [16] B15", "1012 [16] B16", "1017 [16] B19", "1013 [16] B20", "1017 [16] B23",
        "1015 [16] B24", "1016 [16] B35", "1016 [16] B37");
    assertEquals("[1013 [16] B2, 1014 [16] B2]", assistenza("AN", recB(""), dich()).toString());
    // A well-formed B40 different from B2 still raises 1013 on B40.
    assertEquals("[1013 [16] B40]", assistenza("AN", recB("12345678903", "40", "12345678900"), dich()).toString());
    // Sede all'estero ammessa; data dell'impegno non anteriore al 2009.
    assertEquals("[1015 [16] B37]", assistenza("AN", recB("12345678903", "15", "EE", "37", "31122008", "38", "2"),
        dich()).toString());
  }
}
