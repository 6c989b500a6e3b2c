package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Modello;

/** Modello controllato da un albero di liquidatori. */
public abstract class ModelloLiquidazione extends Modello {
}
