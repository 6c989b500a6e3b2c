/*
 * Pairs a step's type number and title with the pane shown for it. WizardDialog reads both the
 * title and the pane.
 */
package zallavo.IDAC.wizard;

/**
 * Passo del wizard: tipo, titolo e pannello.
 */
public class WizardStep
{
	public int stepType;
	String titolo;
	private WizardEditPane editPane;

	WizardStep(int stepType, String titolo, WizardEditPane editPane)
	{
		this.stepType = stepType;
		this.titolo = titolo;
		this.editPane = editPane;
	}

	public WizardEditPane getEditPane()
	{
		return editPane;
	}
}
