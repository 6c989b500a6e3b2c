/*
 * Unit tests of Util's code, date and formatting checks and of RecordParser on the record B and
 * record A layouts.
 */
package zallavo.IDTE.generale2009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zallavo.IDTE.resources.RecordParser;

public class UtilTest {
  @Test
  public void codiceFiscaleEDate() {
    assertTrue(Util.controlloCF("RSSMRA80A01H501U"));
    // Changing only the last character makes the 16-character code fail; the 11-digit code passes
    // even with a trailing blank.
    assertFalse(Util.controlloCF("RSSMRA80A01H501V"));
    assertTrue(Util.controlloCF("12345678903 "));
    assertFalse(Util.controlloCF("12345678900"));
    assertFalse(Util.controlloCN("RSSMRA80A01H501U"));
    // 29 February is valid in 2008 but not in 2009, year 1499 is under the 1500 minimum, and '0',
    // what Liquidatore.S returns for an unfilled field, is rejected.
    assertTrue(Util.controlloData("29022008", 1500, 2050));
    assertFalse(Util.controlloData("29022009", 1500, 2050));
    assertFalse(Util.controlloData("01011499", 1500, 2050));
    assertFalse(Util.controlloData("0", 1500, 2050));
  }

  @Test
  public void formatiEdEstensioni() {
    assertEquals("004", Util.formNum(3, 4));
    assertEquals("ab  ", Util.formStr(4, "ab", 'R'));
    assertEquals("  ab", Util.formStr(4, "ab", 'L'));
    // 'R' pads on the right and truncates to the length, while 'L' pads on the left.
    assertEquals("abc", Util.formStr(3, "abcd", 'R'));
    assertEquals("out.dcm", Util.cambiaEstensione("out", "dcm"));
    // Only the file name's extension changes, so the dot in directory d.1 is left alone; a name
    // without one gets it added.
    assertEquals("d.1/out.wri", Util.cambiaEstensione("d.1/out.dgn", "wri"));
  }

  @Test
  public void tracciatoDelRecordB() {
    String record = Util.formStr(1897, "B12345678903     00000001", 'R');
    RecordParser r = new RecordParser(record);
    r.load("EAS09_recb.res");
    // Field 2 takes the 16 characters after the leading B and field 3 the next 8; toString
    // rebuilds the same 1897 characters.
    assertEquals("12345678903     ", r.prendiValore(2));
    assertEquals("00000001", r.prendiValore(3));
    assertEquals(record, r.toString());
    RecordParser copia = (RecordParser) r.clone();
    // The clone has its own values, so setting field 10 leaves the original unchanged, and the
    // short value is padded back to the field's length.
    copia.impostaValore("ENTE", 10);
    assertEquals(record, r.toString());
    assertEquals(1897, copia.toString().length());
    assertEquals("ENTE", copia.prendiValore(10));
    RecordParser a = new RecordParser("A              EAS0910");
    a.load("EAS09_reca.res");
    assertEquals("EAS09", a.prendiValore(3));
    assertEquals(1897, a.toString().length());
  }
}
