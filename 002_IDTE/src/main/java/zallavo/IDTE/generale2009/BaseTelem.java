package zallavo.IDTE.generale2009;

/** Sistema in esecuzione (3 durante l'importazione di una fornitura, 0 altrimenti). */
public class BaseTelem {
  public static int currentSystem = 0;
}
