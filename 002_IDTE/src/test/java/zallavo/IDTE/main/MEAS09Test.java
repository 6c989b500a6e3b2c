/*
 * Runs MEAS09 and Visual end to end on supply files built in a temporary folder. dich turns a
 * record B and code/value pairs into C records, splitting long values into '+' continuations.
 * meas09 wraps declarations between a record A and a Z record, runs MEAS09 and returns the .dgn
 * lines. The tests check the B and D lines and the Z trailer of the .dgn, the declarations kept in
 * the .dcm, filtering by level in Visual, and errors on bad input.
 */
package zallavo.IDTE.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.generale2009.Visual;
import zallavo.IDTE.modEAS.ModelloEAS09Test;
import zallavo.IDTE.resources.RecordParser;

public class MEAS09Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each line is the record padded to 1897 characters, then 'A' and CRLF: 1900 characters.
   */
  static String rec(String dati) {
    return Util.formStr(1897, dati, 'R') + "A\r\n";
  }

  /** Record B e record C della dichiarazione; i valori oltre 16 caratteri continuano con '+'. */
  static String dich(RecordParser b, String modulo, String... campi) {
    StringBuilder slot = new StringBuilder();
    for (int i = 0; i < campi.length; i += 2) {
      String v = campi[i + 1];
      // The first chunk holds 16 characters and each later one 15 after its '+'; e.g. 500
      // characters take 16 + 33 × 15 = 511, so 34 slots. An empty value adds no slot.
      for (int n = 16; v.length() > 0; n = 15) {
        slot.append(campi[i]).append(Util.formStr(16, (n == 15 ? "+" : "") + v, 'R'));
        v = v.substring(Math.min(n, v.length()));
      }
    }
    String s = rec(b.toString());
    // Each C record holds at most 75 slots of 24 characters (1800); with no pairs no C record is
    // written, as for vuota below.
    for (int i = 0; i < slot.length(); i += 1800)
      s += rec("C" + b.prendiValore(2) + modulo + Util.formStr(64, "", 'R')
          + slot.substring(i, Math.min(i + 1800, slot.length())));
    return s;
  }

  /** Esegue MEAS09 su record A (tipo fornitore 10) + dichiarazioni + Z; restituisce il .dgn. */
  List<String> meas09(String dcm, String... dichiarazioni) throws Exception {
    // Record A is built from its layout: field 3 is the model EAS09, field 4 the supplier type 10
    // and field 5 the supplier tax code.
    RecordParser a = new RecordParser("A");
    a.load("EAS09_reca.res");
    a.impostaValore("EAS09", 3);
    a.impostaValore("10", 4);
    a.impostaValore("12345678903", 5);
    File f = tmp.newFile();
    Files.write(f.toPath(), (a + "A\r\n" + String.join("", dichiarazioni) + rec("Z")).getBytes("ISO-8859-1"));
    String dgn = new File(tmp.getRoot(), "out").getPath();
    // MEAS09 writes <dgn>.dgn; the optional third argument names the .dcm.
    MEAS09.main(dcm == null ? new String[] {f.getPath(), dgn} : new String[] {f.getPath(), dgn, dcm});
    return Files.readAllLines(new File(dgn + ".dgn").toPath());
  }

  @Test
  public void controllaLaFornituraEScriveDgnEDcm() throws Exception {
    File dcm = new File(tmp.getRoot(), "out.dcm");
    String buona = dich(ModelloEAS09Test.recB("12345678903"), "00000001", ModelloEAS09Test.DR);
    String vuota = dich(ModelloEAS09Test.recB("00743110157"), "00000001");
    // The middle declaration leaves B11 and B35 blank and puts '06-1' in B28.
    List<String> dgn = meas09(dcm.getPath(), buona,
        dich(ModelloEAS09Test.recB("01234567897", "11", "", "28", "06-1", "35", ""), "00000001", "DR004001", "1"), vuota);
    assertEquals("A;EAS09;12345678903;", dgn.get(0));
    assertEquals("B;12345678903;0", dgn.get(1));
    assertEquals("B;01234567897;16", dgn.get(2));
    // B35 is reported with value 0, which S gives an unfilled field; supplier type 10 triggers the
    // 1026 check at gravity 14.
    assertTrue(dgn.containsAll(List.of("D;01234567897;4;1019;B28;06-1", "D;01234567897;16;1016;B11;",
        "D;01234567897;14;1026;B35;0", "D;01234567897;16;3011;DR00500100000001;")));
    // The declaration with no C records passes with gravity 0.
    assertEquals(List.of("B;00743110157;0", "Z;3;2;1"), dgn.subList(dgn.size() - 2, dgn.size()));
    String righe = new String(Files.readAllBytes(dcm.toPath()), "ISO-8859-1");
    assertTrue(righe.startsWith("A              EAS0910"));
    // After the 1900 characters of record A, the .dcm holds the two declarations without gravity
    // 16, followed by a rebuilt Z record.
    assertEquals(righe.substring(1900), buona + vuota + rec("Z" + Util.formStr(14, "", 'R') + "000000002000000001"));
  }

  @Test
  public void visualFiltraPerLivello() throws Exception {
    File dgn = tmp.newFile("d.dgn");
    Files.write(dgn.toPath(), List.of("A;EAS09;12345678903;", "B;11111111111;4", "D;11111111111;4;1019;B28;x",
        "B;22222222222;14", "B;33333333333;16", "D;33333333333;16;1016;B11;", "Z;3;2;1"));
    // The declarations have gravity 4, 14 and 16: levels 0 and 1 show all three, level 2 hides
    // gravity 4 and level 3 shows only 16, and the gravity-4 message appears only below level 2.
    String[] attese = {"111 222 333", "111 222 333", "222 333", "333"};
    for (int livello = 0; livello < 4; livello++) {
      Visual.main(new String[] {dgn.getPath(), "" + livello});
      String wri = new String(Files.readAllBytes(new File(tmp.getRoot(), "d.wri").toPath()));
      for (String cf : "111 222 333".split(" "))
        assertEquals(cf + " " + livello, attese[livello].contains(cf), wri.contains("Dichiarazione " + cf));
      assertEquals(livello < 2, wri.contains("1019 gravita' 4 campo B28 valore 'x': Numero di telefono"));
      assertTrue(wri.contains("1016 gravita' 16 campo B11 valore '': Dato obbligatorio assente"));
    }
    // un file che non e' di diagnostici (qui il .wri stesso) e' rifiutato e resta com'era
    File wri = new File(tmp.getRoot(), "d.wri");
    // Input d.wri maps to the same d.wri, so the bytes are compared to show that the file was not
    // overwritten.
    byte[] prima = Files.readAllBytes(wri.toPath());
    try {
      Visual.main(new String[] {wri.getPath(), "0"});
      fail();
    } catch (MainException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("non e' un file di diagnostici"));
    }
    assertArrayEquals(prima, Files.readAllBytes(wri.toPath()));
  }

  @Test
  public void erroriEOltre2000Moduli() throws Exception {
    // First a missing file (null writes nothing), then a file whose first record is B; both must
    // raise MainException quoting the path.
    for (String contenuto : new String[] {null, rec("B12345678903")}) {
      File f = new File(tmp.getRoot(), "f");
      if (contenuto != null) Files.write(f.toPath(), contenuto.getBytes());
      try {
        MEAS09.main(new String[] {f.getPath(), f.getPath() + ".dgn"});
        fail();
      } catch (MainException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("'" + f.getPath() + "'"));
      }
    }
    // Module 2001 is past 2000 and is reported as 1034 on XXC.
    assertTrue(meas09(null, dich(ModelloEAS09Test.recB("12345678903"), "00002001", "DR025001", "1"))
        .contains("D;12345678903;16;1034;XXC;2001"));
  }

  @Test
  public void valoriContinuatiConPiu() throws Exception {
    String[] dr35 = {"DR035001", "1", "DR035004", "H501", "DR035005", "ROMA", "DR035006", "01012009", "DR035007", "VIA"};
    // 1200 characters take 80 slots, spread over two C records, and get 3025; 500 take 34 and the
    // declaration passes with gravity 0.
    String[] lunga = {"DR035008", "x".repeat(1200)}, giusta = {"DR035008", "x".repeat(500)};
    List<String> dgn = meas09(null,
        dich(ModelloEAS09Test.recB("12345678903"), "00000001", concat(ModelloEAS09Test.DR, dr35, lunga)),
        dich(ModelloEAS09Test.recB("01234567897"), "00000001", concat(ModelloEAS09Test.DR, dr35, giusta)));
    assertEquals(List.of("B;12345678903;16", "D;12345678903;16;3025;DR03500800000001;", "B;01234567897;0"),
        dgn.subList(1, 4));
  }

  /**
   * Joins the arrays, in order, into one.
   */
  static String[] concat(String[]... parti) {
    return java.util.Arrays.stream(parti).flatMap(java.util.Arrays::stream).toArray(String[]::new);
  }
}
