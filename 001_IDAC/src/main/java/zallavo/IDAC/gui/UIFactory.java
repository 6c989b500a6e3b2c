/*
 * Supplies a new plain Swing separator component each call.
 */
package zallavo.IDAC.gui;

import java.awt.Component;

import javax.swing.JSeparator;

public class UIFactory {

  public static Component getMenuSeparator() {
    return new JSeparator();
  }
}
