package zallavo.IDAC.print;

import java.util.Properties;
import java.util.Vector;

/**
 * Le pagine da stampare, in ordine: nome della pagina, modulo e layout della pagina.
 */
public class VectorQuadri extends Vector<VectorQuadri.Pagina> {

	public static class Pagina {
		public String nome;
		public int modulo;
		public Properties layout;

		public Pagina(String nome, int modulo, Properties layout) {
			this.nome=nome;
			this.modulo=modulo;
			this.layout=layout;
		}

		public String toString() { return nome+" "+modulo; }
	}
}
