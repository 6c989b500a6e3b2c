/*
 * AWT canvas that draws a percentage bar. setValue clamps its input to 0–100, so 150 becomes 100,
 * and repaints; paint fills that share of the width and centres the text.
 */
package zallavo.IDTE.applet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** Barra di avanzamento AWT: mostra una percentuale da 0 a 100. */
public class LightProgressBar extends Canvas {
	private static final long serialVersionUID = 1L;
	private int valore=0;

	public void setValue(int v) {
		valore=Math.max(0,Math.min(100,v));
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(200,20);
	}

	public void paint(Graphics g) {
		int w=getWidth()-1, h=getHeight()-1;
		g.setColor(Color.blue);
		// With a width of 200 at 40%, the fill is 80 pixels.
		g.fillRect(0,0,w*valore/100,h);
		g.setColor(Color.black);
		g.drawRect(0,0,w,h);
		String s=valore+"%";
		g.drawString(s,(w-g.getFontMetrics().stringWidth(s))/2,(h+g.getFontMetrics().getAscent())/2);
	}
}
