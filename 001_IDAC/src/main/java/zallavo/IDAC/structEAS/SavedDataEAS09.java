/*
 * Adds no behaviour: the declaration and record B go straight to the SavedData constructor.
 */
package zallavo.IDAC.structEAS;

import zallavo.IDAC.struct.SavedData;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.resources.RecordParser;

public class SavedDataEAS09 extends SavedData {

	public SavedDataEAS09(Dichiarazione dichiarazione, RecordParser recordB) {
		super(dichiarazione,recordB);
	}
}
