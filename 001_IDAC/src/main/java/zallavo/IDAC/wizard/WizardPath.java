package zallavo.IDAC.wizard;

/**
 * Percorso del wizard: una colonna per passo.
 */
public class WizardPath
{
	public PathStep colonne[];
	int corrente;

	WizardPath(int passi)
	{
		colonne = new PathStep[passi];
		for (int i = 0; i < passi; i++)
			colonne[i] = new PathStep();
	}

	public PathStep getCurrentPathStep()
	{
		return colonne[corrente];
	}
}
