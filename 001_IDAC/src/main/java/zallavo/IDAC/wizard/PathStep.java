package zallavo.IDAC.wizard;

/**
 * Colonna del percorso: i valori inseriti in un passo (fields e campi sono lo stesso array)
 * e la scelta fatta.
 */
public class PathStep
{
	public PathField fields[] = new PathField[0];
	public PathField campi[] = fields;
	public int stepChosen;
}
