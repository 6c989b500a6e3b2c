package zallavo.IDAC.wizard;

/**
 * Colonna del percorso: i valori inseriti in un passo e la scelta fatta.
 */
public class PathStep
{
	public PathField fields[] = new PathField[0];
	public int stepChosen;
}
