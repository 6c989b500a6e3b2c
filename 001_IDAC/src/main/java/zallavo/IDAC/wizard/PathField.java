package zallavo.IDAC.wizard;

/**
 * Valore inserito in un campo del wizard.
 */
public class PathField
{
	public String valore;

	PathField(String valore)
	{
		this.valore = valore;
	}
}
