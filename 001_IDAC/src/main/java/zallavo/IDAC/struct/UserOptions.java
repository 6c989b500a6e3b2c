/*
 * Serializable set of user preferences: window bounds, form font, office details and proxy
 * settings. It also builds protocol strings from a date and a declaration counter.
 */
package zallavo.IDAC.struct;

import zallavo.IDTE.generale2009.Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

public class UserOptions implements Serializable{
	private static final long serialVersionUID = 4169950584837494402L;
	
	public Rectangle windowBounds;
	public Font formFont = App.formFont2;
	public boolean profiloOK = false;
	public boolean flagFornitoreUfficio = true;
	public String codFiscUff;
	public String denominUff;
	public String comuneUff;
	public String provUff;
	public String viaUff;
	public String capUff;
	
	//Proxy parameters
	public Boolean proxy;
	public String server;
	public String port;
	public String user;
	public String psw;
	
	/**
	 * Office fields start null, while the proxy starts off and its strings start empty rather than
	 * null.
	 */
	public UserOptions(){
		codFiscUff = null;
		denominUff = null;
		comuneUff = null;
		provUff = null;
		viaUff = null;
		capUff = null;
		
		//Proxy parameters
		this.proxy = new Boolean(false);
		this.server = "";
		this.port = "";
		this.user = "";
		this.psw = "";
		
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The window spans the whole screen except 24 pixels of height; for example, a 1920x1080
		// screen gives 1920x1056.
		windowBounds = new Rectangle(0, 0, scrSize.width, scrSize.height-24);
		
	}
	
	/**
	 * The result is "AMDS", then progrDich formatted by Util.formNum with width 7, then data
	 * unchanged.
	 */
	public String getProtocollo(String data, int progrDich) {
		return "AMDS" + Util.formNum(7, progrDich) + data;
	}
}
