package zallavo.IDTE.liquidatori2009;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import zallavo.IDTE.resources.RecordParser;

/**
 * Sezione del quadro: controlla i campi del record B nominati nel costruttore o nella sua mappa
 * (risorsa "<nome>.properties": chiave del controllo = campo del record B).
 */
public class Sezione extends Liquidatore {
  protected String quadro;
  protected Properties mappa = new Properties();

  public Sezione(ContenutoDocumento doc, String quadro) {
    super(doc);
    this.quadro = quadro;
  }

  public Sezione(ContenutoDocumento doc, String quadro, String nomeMappa) {
    this(doc, quadro);
    try (InputStream in = RecordParser.class.getResourceAsStream(nomeMappa + ".properties")) {
      mappa.load(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Campo del record B che la mappa associa alla chiave. */
  protected String campo(String chiave) {
    return mappa.getProperty(chiave);
  }

  /** Segnala codErr sul campo quando ok e' falso. */
  protected void controlla(boolean ok, int grav, String codErr, String campo) {
    if (!ok) DIA(grav, codErr, restituisciCodiceCampo(campo), S(campo));
  }

  /** 1016 se il campo manca; restituisce true se il campo c'e'. */
  protected boolean obbligatorio(String campo, int grav) {
    controlla(doc.esisteCampo(campo), grav, "1016", campo);
    return doc.esisteCampo(campo);
  }
}
