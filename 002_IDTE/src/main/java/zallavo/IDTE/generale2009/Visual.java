/*
 * Reads a .dgn file line by line and writes a readable report beside it. A and Z lines are always
 * printed. A B line decides from its rc whether it and the D lines after it appear, and D lines
 * get their text from Diagnostici.messaggio.
 */
package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

/**
 * Trasforma un file di diagnostici (.dgn) nel resoconto leggibile <stesso nome>.wri. Livello 1 (o
 * 0) tutte le dichiarazioni, 2 quelle con rc 14 o piu', 3 solo le scartate (rc 16).
 */
public class Visual {
  public static void main(String[] args) throws MainException {
    Vector<String> out = new Vector<String>();
    try {
      int livello = args.length > 1 ? Integer.parseInt(args[1].trim()) : 1;
      // Level 2 gives 14 and level 3 gives 16. A level outside 0–3 throws, and like I/O errors it
      // ends as a MainException.
      int rcMin = new int[] {0, 0, 14, 16}[livello];
      out.add("Resoconto dei diagnostici di " + args[0] + " - livello " + livello);
      boolean mostra = false;
      List<String> righe = Files.readAllLines(Paths.get(args[0]), StandardCharsets.ISO_8859_1);
      if (righe.isEmpty() || !righe.get(0).startsWith("A;"))
        throw new MainException("'" + args[0] + "' non e' un file di diagnostici");
      for (String riga : righe) {
        // The limit of 6 keeps any ';' in a D line's value inside c[5].
        String[] c = riga.split(";", 6);
        switch (c[0]) {
          case "A":
            out.add("Fornitura " + c[1] + " - fornitore " + c[2] + (c[3].length() > 0 ? " - " + c[3] : ""));
            break;
          case "B":
            int rc = Integer.parseInt(c[2]);
            // mostra carries over to the following D lines until the next B.
            mostra = rc >= rcMin;
            if (mostra)
              out.add("\nDichiarazione " + c[1] + ": " + (rc >= 16 ? "scartata" : "conforme") + " (rc " + rc + ")");
            break;
          case "D":
            if (mostra)
              out.add("  " + c[3] + " gravita' " + c[2] + " campo " + c[4] + " valore '" + c[5] + "': "
                  + Diagnostici.messaggio(c[3]));
            break;
          case "Z":
            out.add("\nDichiarazioni " + c[1] + ", conformi " + c[2] + ", scartate " + c[3]);
            break;
        }
      }
      Files.write(Paths.get(Util.cambiaEstensione(args[0], "wri")), out, StandardCharsets.ISO_8859_1);
    } catch (IOException | RuntimeException e) {
      throw new MainException("Impossibile visualizzare i diagnostici di '" + (args.length > 0 ? args[0] : "") + "': " + e);
    }
  }
}
