/*
 * Gives the window factory an EAS09 main window and the init file path, EAS09 then EAS09.ini,
 * joined with the platform separator.
 */
package zallavo.IDAC.structEAS;

import zallavo.IDAC.gui.MainWin;
import zallavo.IDAC.guiEAS.MainWinEAS09;
import zallavo.IDAC.struct.MainWinFactoryFunctor;

import java.io.File;

public class FactoryEAS09 implements MainWinFactoryFunctor {
	
	public MainWin makeInstance() {
		return new MainWinEAS09();
	}
	public String getInitFileName() {
		return "EAS09"+File.separator+"EAS09.ini";
	}
}
