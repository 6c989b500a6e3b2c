package zallavo.IDAC.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Dispone i componenti da sinistra a destra in righe, alti quanto preferiscono. Un componente
 * aggiunto con "NN%" e' largo NN% del contenitore, gli altri quanto preferiscono;
 * insertLineMarker chiude la riga, insertSpacing lascia uno spazio di NN% della larghezza.
 */
public class FormLayout implements LayoutManager {

  private int hgap, vgap;
  private Hashtable<Component, Integer> percentuali = new Hashtable<Component, Integer>();
  // {numero di componenti gia' presenti, percentuale dello spazio oppure -1 = fine riga}
  private Vector<int[]> segni = new Vector<int[]>();

  public FormLayout(int hgap, int vgap) {
    this.hgap = hgap;
    this.vgap = vgap;
  }

  public void addLayoutComponent(String vincolo, Component comp) {
    if (vincolo.endsWith("%"))
      percentuali.put(comp, percento(vincolo));
  }

  public void removeLayoutComponent(Component comp) {
    percentuali.remove(comp);
  }

  public void insertLineMarker(Container c) {
    segni.add(new int[]{c.getComponentCount(), -1});
  }

  public void insertSpacing(Container c, String perc) {
    segni.add(new int[]{c.getComponentCount(), percento(perc)});
  }

  private static int percento(String s) {
    return Integer.parseInt(s.substring(0, s.length() - 1).trim());
  }

  public Dimension preferredLayoutSize(Container c) {
    return disponi(c, false);
  }

  public Dimension minimumLayoutSize(Container c) {
    return disponi(c, false);
  }

  public void layoutContainer(Container c) {
    disponi(c, true);
  }

  // calcola le posizioni (e, se richiesto, le applica); rende lo spazio occupato
  private Dimension disponi(Container c, boolean applica) {
    Insets in = c.getInsets();
    int larg = c.getWidth() - in.left - in.right - hgap;
    int x = hgap, y = vgap, alt = 0, maxX = 0, s = 0, n = c.getComponentCount();
    for (int i = 0; i <= n; i++) {
      for (; s < segni.size() && segni.get(s)[0] <= i; s++) {
        if (segni.get(s)[1] < 0) {
          y += alt + vgap;
          alt = 0;
          x = hgap;
        } else
          x += Math.max(larg, 0) * segni.get(s)[1] / 100;
      }
      if (i == n)
        break;
      Component comp = c.getComponent(i);
      Dimension d = comp.getPreferredSize();
      Integer p = percentuali.get(comp);
      int w = (p == null || larg <= 0) ? d.width : larg * p / 100 - hgap;
      if (applica)
        comp.setBounds(in.left + x, in.top + y, w, d.height);
      x += w + hgap;
      maxX = Math.max(maxX, x);
      alt = Math.max(alt, d.height);
    }
    return new Dimension(maxX + in.left + in.right, y + alt + vgap + in.top + in.bottom);
  }
}
