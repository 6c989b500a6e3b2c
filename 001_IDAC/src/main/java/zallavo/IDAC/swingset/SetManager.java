/*
 * Supplies the colours and font shared by form components. These are a fixed 12-point plain Dialog
 * font, the system control shadow, the look-and-feel panel background, a pale yellow highlight and
 * white field backgrounds.
 */
package zallavo.IDAC.swingset;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Colori e font delle maschere.
 */
public class SetManager {

  private Font formFont = new Font("Dialog", Font.PLAIN, 12);

  public Color getFormShade() {
    return SystemColor.controlShadow;
  }

  public Color getFormFace() {
    return UIManager.getColor("Panel.background");
  }

  public Color getFieldHighlight() {
    return new Color(255, 255, 204);
  }

  public Color getFieldBackground(JComponent c) {
    return Color.white;
  }

  public Font getFormFont() {
    return formFont;
  }
}
