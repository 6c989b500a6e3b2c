/*
 * Gives static access to one SetManager shared by all form components.
 */
package zallavo.IDAC.swingset;

public class SwingSet {

  private static SetManager corrente = new SetManager();

  public static SetManager getCurrentSetManager() {
    return corrente;
  }
}
