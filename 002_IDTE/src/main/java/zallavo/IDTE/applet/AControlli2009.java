/*
 * Runs a window that checks one input file chosen by the user. It reads the file's first 20
 * characters to build a class name in zallavo.IDTE.main and asks that class for its description.
 * Later it calls the class's static main by reflection with the input path, a diagnostic path and,
 * optionally, a dcm path. parteGauge starts two threads on this same Runnable, and parmThread
 * steers them: the control thread runs the check while the other polls the class's getPercentuale
 * and getStato to move the progress bar. Modal dialogs block their caller until a button disposes
 * them, so flags such as flagMulti and flagDiagnostico are read right after setVisible returns;
 * finally visualizza passes the diagnostic file to Visual.main and opens the matching wri file
 * with a shell command picked from the OS name.
 */
package zallavo.IDTE.applet;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.generale2009.Visual;
import zallavo.IDTE.utility.Multi;
import zallavo.IDTE.utility.StampaDicD;
import zallavo.IDTE.utility.UtilizzaRisorsa;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

import javax.swing.JFrame;

public class AControlli2009 extends JFrame implements ActionListener,ItemListener,MouseListener,WindowListener,Runnable {	
	private static final long serialVersionUID = 5701049173387106926L;
	/**
	 * Single instance kept by getAControlli2009; the constructor itself never stores into it, so
	 * calling the constructor directly bypasses it.
	 */
	protected static AControlli2009 self=null;
    protected final String ANNO="09";  
    
    private Panel pannello=new Panel();
    protected Button bControlla;
	private Button bVisualizzatore;
	protected Button bDiagnostici;
	private Button bChiudi;
	private Button bModelli;
	private Button bChiudiMes;
	private Button bOKDiagn;
	private Label statusBar= new Label("Selezionare Modello",Label.CENTER);
	
    private List listaModelli;
    
	private FileDialog fileDialogInput;  
	protected   FileDialog fileDialogDgn;
	private  FileDialog fileDialogOutput;	   
	/**
	 * Fed by aggiornaGauge on the bar thread, and set to 0 before each diagnostic-name dialog and
	 * when a check ends.
	 */
	protected   LightProgressBar gauge=new LightProgressBar();
	/**
	 * With checkAncheDCM it forms a radio pair in checkGroup; only checkAncheDCM's state is read,
	 * and it chooses the two- or three-argument call to each class's main in run.
	 */
	private Checkbox checkSoloControllo;
	protected Checkbox checkAncheDCM;
	/**
	 * check1, check2 and check3 share checkGroupDiagn inside dialogDiagn; the OK button maps them
	 * to flagDiagnostico "1", "2" and "3".
	 */
	private Checkbox check1;
    private Checkbox check2;
    private Checkbox check3;
    
    private CheckboxGroup checkGroup = new CheckboxGroup();
    private CheckboxGroup checkGroupDiagn = new CheckboxGroup();
    
    /**
     * Modal yes/no question whose two buttons set flagMulti and then dispose it.
     */
    private Dialog dialogForn;
    /**
     * Shared modal message box; its text lives in tArea, and each caller sets the title and text
     * before showing it.
     */
    protected Dialog dialogMes;
    protected Dialog dialogDiagn;
    private Dialog dialogModelli;
	
    protected TextArea tArea=new TextArea();
	private Button bFornSi;
	private Button bFornNo;
	
	/**
	 * Set by the buttons of dialogForn and read by eseguiControllo right after that modal dialog
	 * returns; it keeps its last value between checks.
	 */
	private boolean flagMulti=false;  
	/**
	 * First argument given to the checking class; in the multi-file case it is replaced by the
	 * name Multi reports through getNomeOut.
	 */
	protected String nomeFileInput=""; 
	private static final String OS = System.getProperty("os.name");
	private static final String OS_VER = System.getProperty("os.version");
	/**
	 * control runs the check and barra runs aggiornaGauge; both wrap this object, and barra also
	 * serves as the stop signal for the polling loop once run sets it to null.
	 */
	protected Thread control = null;
	protected Thread barra = null;
	/**
	 * 1 means the next run call performs the check, 2 means it polls the gauge; parteGauge and run
	 * switch it through setThread.
	 */
	protected int parmThread = 0;

	/**
	 * Diagnostic level chosen in dialogDiagn and passed with the diagnostic path to Visual.main;
	 * the Diagnostici button passes "0" instead.
	 */
	protected String flagDiagnostico="";
	protected Label labelPercentuale = new Label();
	/**
	 * Static so that main can set it before the window exists: the constructor enables
	 * checkAncheDCM only when it is 1.
	 */
	protected static int pDCM=0;
	/**
	 * Description returned by the matched class; run and aggiornaGauge pick their branches by
	 * substring search in it, after eseguiControllo may have reformatted it.
	 */
	protected String descrizioneMain="";
	/**
	 * Class name built from the input file, used by the last, generic branch of run.
	 */
	protected String classeMain="";
	private Label labelDescControlli = new Label();
	public AControlli2009() {
		  super();   
		  add(labelPercentuale);	      		        
		    String titolo="Controlli 2009 ver. 1.6.5";
		    setName(titolo);	
		    setTitle(titolo);
		    setLayout(new BorderLayout());
		    setLocation(100,100);
		    setSize(530,230);
		    
		    pannello.  setLayout(new BorderLayout());
		    add(pannello,BorderLayout.CENTER);
		    Panel top    =new Panel();
		    Panel cen =new Panel();
		    Panel bottom =new Panel();
		    top.setLayout(new BorderLayout());
		    cen.setLayout(new BorderLayout());
		    bottom.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
		    pannello.  add(top,BorderLayout.NORTH);
		    pannello.  add(cen,BorderLayout.CENTER);
		    pannello.  add(bottom,BorderLayout.SOUTH);
		    
		    // Costruisce la lista  modelli		    
		    listaModelli = new List();
		    listaModelli.setFont( new Font("Courier",Font.PLAIN,12 ) );            
		    // Each listed class is asked for its description by reflection while the window is
		    // built; a missing class or a description under 35 characters adds no line.
		    listaModelli = insertLineModelli( listaModelli );
		    labelDescControlli.setBackground(Color.lightGray);
		    //Top
		    top.add(new Label("Modello in fase di controllo"),BorderLayout.NORTH);
		    top.add(labelDescControlli,BorderLayout.CENTER);
		    
		    //cen.
	        checkSoloControllo=new Checkbox();
			checkSoloControllo.setName("checkSoloControllo");
		    checkSoloControllo.setBounds(28, 91, 143, 23);
		    checkSoloControllo.setLabel("Solo controllo");
	        checkAncheDCM = new Checkbox();
			checkAncheDCM.setName("checkAncheDCM");
	        checkAncheDCM.setBounds(28, 117, 429, 23);
	        checkAncheDCM.setLabel("Controllo e creazione del file contenente i soli documenti conformi");
	        // Fixed once here from pDCM, so main must set pDCM before the first getAControlli2009
	        // call.
	        checkAncheDCM.setEnabled(pDCM==1);
	        checkSoloControllo.setCheckboxGroup(checkGroup);	        
		    checkAncheDCM.setCheckboxGroup(checkGroup);
		    // Default choice: run calls each class's main with only the input and diagnostic
		    // paths.
		    checkSoloControllo.setState(true);	        
	        Panel boxPanel = new Panel();
	        boxPanel.setLayout(new GridLayout(2,1));
	        boxPanel.add(checkSoloControllo);
	        boxPanel.add(checkAncheDCM);
	        cen.add(boxPanel,BorderLayout.NORTH);    
		    
		    //cen.
		    gauge.setName("BarIndicator");
			java.awt.GridBagConstraints gbc;
			Panel panGauge = new Panel();
			panGauge.setName("ContentsPane");
			panGauge.setLayout(new GridBagLayout());
			gbc = new java.awt.GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill =  GridBagConstraints.HORIZONTAL;
			gbc.anchor = java.awt.GridBagConstraints.CENTER;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0,5,0,5);
			// One GridBag cell with horizontal fill and weightx 1 stretches the bar across the
			// panel, leaving 5 pixels free on each side.
			panGauge.add(gauge, gbc);
		    cen.add(panGauge,  BorderLayout.CENTER);	    
		    cen.add(statusBar, BorderLayout.SOUTH);
		    //bottom
		    bControlla     =new Button ("Controlla");
		    bVisualizzatore=new Button ("Visualizzatore");
		    bDiagnostici=new Button ("Diagnostici");
		    bModelli=new Button ("Modelli");
		    bChiudi=new Button ("Chiudi");
		    bControlla.setEnabled(true);
		    bottom.add(bControlla);
		    bottom.add(bVisualizzatore);
		    bottom.add(bDiagnostici);
		    bottom.add(bModelli);
		    bottom.add(bChiudi);
		    
		    // These modal dialogs block the thread that shows them until they are disposed;
		    // eseguiControllo and run rely on this to read the user's choice right after
		    // setVisible.
		    dialogModelli=new Dialog(new Frame());
		    dialogModelli.setLayout(new BorderLayout());
		    dialogModelli.setName ("Descrizioni Modello e versioni");
		    dialogModelli.setTitle("Descrizioni Modello e versioni");
		    dialogModelli.setLocation(150,150);
		    dialogModelli.setSize (480,150);
		    dialogModelli.setModal(true);
		    dialogModelli.setResizable(true);
		    dialogModelli.add(listaModelli,BorderLayout.CENTER);
		    // FileDialog
			fileDialogInput = new FileDialog(new Frame());
			fileDialogInput.setName("fileDialogInput");
			fileDialogInput.setLayout(null);
			fileDialogDgn = new FileDialog(new Frame());
			fileDialogDgn.setName("fileDialogDgn");
			fileDialogDgn.setLayout(null);
			// SAVE mode lets the user type a new name; eseguiControllo presets directory and file
			// before showing it, and run reads both to build the diagnostic path.
			fileDialogDgn.setMode(FileDialog.SAVE);
			fileDialogDgn.setTitle("Nome del File Diagnostico");
			fileDialogOutput = new FileDialog(new Frame());
			fileDialogOutput.setName("fileDialogOutput");
			fileDialogOutput.setLayout(null);
			fileDialogOutput.setMode(FileDialog.SAVE);
			fileDialogOutput.setTitle("Nome del File Output");
			// DialogForn
			dialogForn = new Dialog(new Frame());
   			dialogForn.setName("DialogForn");
   			dialogForn.setTitle("Domanda");
   			dialogForn.setLayout(new BorderLayout());
   			dialogForn.setLocation(100,100);
		    dialogForn.setSize (200,100);
		    dialogForn.setModal(true);
		    dialogForn.setResizable(false);
		    Panel topPane=new Panel();
		    topPane.setName("ContentsPane");
    		topPane.setLayout(new BorderLayout());
    		Label l=new Label("La Fornitura è su più File?");
    		l.setAlignment(Label.CENTER);
    		topPane.add(l, BorderLayout.CENTER);
    		Panel centerPane=new Panel(new FlowLayout(FlowLayout.CENTER,20,20));
    			bFornSi = new Button("   Si   ");
				bFornNo = new Button("   No   ");
				centerPane.add(bFornSi); 
				centerPane.add(bFornNo); 
			dialogForn.add(topPane,    BorderLayout.NORTH);
			dialogForn.add(centerPane, BorderLayout.SOUTH);
            // DialogMes
			dialogMes = new Dialog(new Frame());
			dialogMes.setName("dialogMes");
			dialogMes.setBounds(100, 100, 460, 270);
			dialogMes.setTitle("Fine");
		    dialogMes.setModal(true);
			// Null layout: the text area and the button are placed only by their setBounds values,
			// and the name string passed to add has no effect on placement.
			dialogMes.setLayout(null);
			dialogMes.setResizable(false);
			bChiudiMes = new Button();
			bChiudiMes.setName("bChiudiMes");
			bChiudiMes.setBounds(160, 205, 125, 30);
			bChiudiMes.setLabel("Chiudi");
			dialogMes.add(bChiudiMes, bChiudiMes.getName()); 
			tArea = new TextArea();
			tArea.setName("tArea");
			tArea.setBounds(5, 40, 455, 150);
			tArea.setEditable(false);
			dialogMes.add(tArea, tArea.getName());
			// DialogDiagn
			dialogDiagn = new Dialog(new Frame());
		    dialogDiagn.setName("dialogDiagn");
		    dialogDiagn.setTitle("Selezionare un Livello di Diagnostici");
		    dialogDiagn.setBounds(100,100,500,200);
		    dialogDiagn.setModal(true);
			// Null layout here too, so the three radio buttons and OK sit where their bounds put
			// them.
			dialogDiagn.setLayout(null); 
			dialogDiagn.setResizable(false);
	    	check1=  new Checkbox();
	    	check1.setName("check1");
	    	check1.setBounds(5, 30, 390, 25);
	    	check1.setLabel("Elenco dei diagnostici Totali relativi alle dichiarazioni ");  		    	 
	   		check2=  new Checkbox();
	    	check2.setName("check2");
	   		check2.setBounds(5, 55, 450, 25);
	   		check2.setLabel("Elenco dei diagnostici relativi alle dichiarazioni escluse dall'assistenza fiscale");  		    	 
	   		check3=  new Checkbox();
	    	check3.setName("check3");
	   		check3.setBounds(5, 80, 390, 25);
	   		check3.setLabel("Elenco dei diagnostici relativi alle sole dichiarazioni scartate");  		    	 	   
	        check1.setCheckboxGroup(checkGroupDiagn);
	        check2.setCheckboxGroup(checkGroupDiagn);
		    check3.setCheckboxGroup(checkGroupDiagn);
		    // check1 starts selected, and since the three share one group, only one of them can be
		    // on when OK is pressed.
		    check1.setState(true);
			dialogDiagn.add(check1);
	    	dialogDiagn.add(check2);
	    	dialogDiagn.add(check3);
			bOKDiagn = new Button();
			bOKDiagn.setName("bOKDiagn");
			bOKDiagn.setBounds(188, 130, 125, 30);
			bOKDiagn.setLabel("OK");
			dialogDiagn.add(bOKDiagn, bOKDiagn.getName()); 
		
			//  Registrazione dei listener   (se il listener è la finestra - usare window listener)
			this.addWindowListener(this);
			dialogModelli.addWindowListener(this);
			bControlla. addMouseListener(this);
			bControlla. addActionListener(this);
			bFornNo.    addActionListener(this);
			bFornSi.    addActionListener(this);
			bVisualizzatore. addMouseListener(this);
			bVisualizzatore. addActionListener(this);						
			bChiudi. addMouseListener(this);
			bChiudi. addActionListener(this);
			bDiagnostici. addMouseListener(this);
			bDiagnostici. addActionListener(this);
			bOKDiagn.   addActionListener(this);
			bChiudiMes.addActionListener(this);
			bModelli. addActionListener(this);
}
	
/**
 * Sources are compared by identity in separate if statements, so each event runs only the block of
 * its own button.
 */
public void actionPerformed(ActionEvent e) {		
    	if (e.getSource() == bChiudi){
	    	// Ends the whole JVM, including a check that may still be running on the control
	    	// thread.
	    	dispose();System.exit(0);
		}  
    	if (e.getSource() == bChiudiMes){
	    	dialogMes.dispose();
		}     	
    	if (e.getSource() == bModelli){
    		dialogModelli.setVisible(true);
		}  
    	if (e.getSource() == bControlla) {   
    		// eseguiControllo returns 0 when the check was started or the user cancelled, and
    		// nothing is shown then; only 14, 16 and 24 are turned into messages here.
    		int rc = eseguiControllo();    //Controlla Modello
    		if (rc>0){
    			dialogMes.setTitle("Errore!") ;
    			if (rc==14) tArea.setText("Il file selezionato non può essere controllato");
    			if (rc==16) tArea.setText("Il file selezionato non è una fornitura.");
    			if (rc==24) tArea.setText("Eccezione interna.");
    			dialogMes.setVisible(true);
    		}
    	}
    	// Pressed while dialogForn is shown modally from eseguiControllo; dispose lets that call
    	// go on and read flagMulti.
    	if (e.getSource()==bFornSi){
    		flagMulti=true;    		
	  	 	dialogForn.dispose();  	 	
    	}
	   	if (e.getSource()==bFornNo){
	   		flagMulti=false;	   		
	 	 	dialogForn.dispose();
	   	}
	    if (e.getSource()==bOKDiagn){
	    	// If more than one test were true the last would win; run reads flagDiagnostico as
	    	// soon as dialogDiagn.setVisible returns.
	    	if (check1.getState()) flagDiagnostico="1";
	    	if (check2.getState()) flagDiagnostico="2";
	    	if (check3.getState()) flagDiagnostico="3";
	    	dialogDiagn.dispose(); 
	    }
	    if (e.getSource() == bVisualizzatore){	    	
	    	// A new StampaDicD window is created on every click, with this frame passed in.
	    	StampaDicD pVisualizzatore = new StampaDicD(this);
	    	pVisualizzatore.setVisible(true);
 		} 
	    if (e.getSource() == bDiagnostici){	    	
	    	fileDialogInput.setVisible(true);
	  	    // Reuses the check's input dialog; a cancelled choice leaves getFile null and nothing
	  	    // runs, otherwise level "0" is passed to visualizza.
	  	    if (fileDialogInput.getFile() != null) visualizza(fileDialogInput.getDirectory()+fileDialogInput.getFile(),"0");										
		} 
} 
		
/**
 * Runs on the barra thread. Each pass reads descrizioneMain, asks the matched class through
 * reflection for getPercentuale and getStato, shows both and sleeps 1 ms. i is declared outside
 * the loop, so when no branch matches it keeps its last value and the bar stays still.
 */
public void aggiornaGauge() {
   		int i=0;
   	    // The loop ends when a matched class reports a percentage above 100 or when the control
   	    // thread, its check done, has set barra to null.
   	    while (i<=100 && barra!=null){
   	    // Reset on every pass, so the status bar is blanked whenever no branch matches.
   	    String stato="";
   	    String descrizione =descrizioneMain;
   	    // The tests are not exclusive: when a description holds more than one key, the last
   	    // matching branch sets i and stato. A missing class gives 0 and an empty state.
   	    if (descrizione.indexOf("IVA/2009")>=0) {
   	    	i=getStaticIntDaClass("MIVA09","getPercentuale");
   	    	stato=getStaticStringDaClass("MIVA09","getStato");
       	}
   	    if (descrizione.indexOf("770 Ordinario 2009")>=0) {
   	    	i=getStaticIntDaClass("M77009","getPercentuale");
   	    	stato=getStaticStringDaClass("M77009","getStato");
   	    }   	    	
   	    if (descrizione.indexOf("770 Semplificato 2009")>=0) {
	   	    i=getStaticIntDaClass("M77S09","getPercentuale");
	   	    stato=getStaticStringDaClass("M77S09","getStato");
   	    }   	    	
   	    if (descrizione.indexOf("Unico PF/2009")>=0) {
	   	    i=getStaticIntDaClass("MUNI09","getPercentuale");
	   	    stato=getStaticStringDaClass("MUNI09","getStato");
   	    }   	    	   	    
	    if (descrizione.indexOf("730/2009")>=0){ 
	    	i=getStaticIntDaClass("M73009","getPercentuale");
	    	stato=getStaticStringDaClass("M73009","getStato");
	    }
	    if (descrizione.indexOf("Emersione 2009")>=0){ 
	    	i=getStaticIntDaClass("MELI02","getPercentuale");
	    	stato=getStaticStringDaClass("MELI02","getStato");
	    }  
	    if (descrizione.indexOf("Emersione Progressiva 2009")>=0){ 
	    	i=getStaticIntDaClass("MELP09","getPercentuale");
	    	stato=getStaticStringDaClass("MELP09","getStato");
	    }  	    
	    if (descrizione.indexOf("Unico SP/2009")>=0) {
	   	    i=getStaticIntDaClass("MU5009","getPercentuale");
	   	    stato=getStaticStringDaClass("MU5009","getStato");
	    }    	    	    	    
	    if (descrizione.indexOf("Unico SC/2009")>=0) {
		   	i=getStaticIntDaClass("MU6009","getPercentuale");
		   	stato=getStaticStringDaClass("MU6009","getStato");
		}    	    	    	    
	    if (descrizione.indexOf("Unico SE/2009")>=0) {
	   	    i=getStaticIntDaClass("MU6109","getPercentuale");
	   	    stato=getStaticStringDaClass("MU6109","getStato");
	    }  
	    if (descrizione.indexOf("Scelte/2009")>=0){ 
		  	i=getStaticIntDaClass("MSCE09","getPercentuale");
		  	stato=getStaticStringDaClass("MSCE09","getStato");
	    }
		if (descrizione.indexOf("Stampati Fiscali")>=0){ 
		  	i=getStaticIntDaClass("MFOR02","getPercentuale");
		  	stato=getStaticStringDaClass("MFOR02","getStato");
		}    
	    if (descrizione.indexOf("Comunicazione annuale dati IVA")>=0) {
		   	i=getStaticIntDaClass("MIVC09","getPercentuale");
		   	stato=getStaticStringDaClass("MIVC09","getStato");
	    }
	    if (descrizione.indexOf("Concordato Preventivo Biennale 2009")>=0) {
			  i=getStaticIntDaClass("MCAP09","getPercentuale");
		   	  stato=getStaticStringDaClass("MCAP09","getStato");
		   }  
	    if (descrizione.indexOf("Consolidato Naz. Mondiale 2009")>=0) {
		   	i=getStaticIntDaClass("MCNM09","getPercentuale");
		   	stato=getStaticStringDaClass("MCNM09","getStato");
		}    
	    if (descrizione.indexOf("Comunicazione Consolidato Nazionale")>=0) {
		   	i=getStaticIntDaClass("MCCN09","getPercentuale");
		   	stato=getStaticStringDaClass("MCCN09","getStato");
		}	  	
	    if (descrizione.indexOf("Comunicazione Trasparenza Fiscale")>=0){ 
		   	i=getStaticIntDaClass("MCTR09","getPercentuale");
		   	stato=getStaticStringDaClass("MCTR09","getStato");
	    }
	    if (descrizione.indexOf("Denunce Mensili Analitiche")>=0) {
	    	i=getStaticIntDaClass("MINP09","getPercentuale");
	    	stato=getStaticStringDaClass("MINP09","getStato");
	    }    
		if (descrizione.indexOf("Comunicazioni dati CAF")>=0) {
			i=getStaticIntDaClass("MCAF09","getPercentuale");
		   	stato=getStaticStringDaClass("MCAF09","getStato");
	    }	    
		if (descrizione.indexOf("Comunicazione dich. d'intento")>=0){ 
			i=getStaticIntDaClass("MIVD09","getPercentuale");
			stato=getStaticStringDaClass("MIVD09","getStato");
		}   
		if (descrizione.indexOf("Modello IVA TR")>=0){  
		 	i=getStaticIntDaClass("MIVT09","getPercentuale");
		 	stato=getStaticStringDaClass("MIVT09","getStato");
		}     
		if (descrizione.indexOf("Modello RichiestaRimborso")>=0) {
		    i=getStaticIntDaClass("MRRF09","getPercentuale");
		   	stato=getStaticStringDaClass("MRRF09","getStato");
		}  
		if (descrizione.indexOf("Comunicazione IRAP")>=0) {
		    i=getStaticIntDaClass("MCOI09","getPercentuale");
		   	stato=getStaticStringDaClass("MCOI09","getStato");
		}
		if (descrizione.indexOf("Dichiarazione Modello IRAP")>=0){   
			i=getStaticIntDaClass("MIRA09","getPercentuale");
			stato=getStaticStringDaClass("MIRA09","getStato");
		}        
		if (descrizione.indexOf("Modello EAS")>=0){
			i=getStaticIntDaClass("MEAS09","getPercentuale");
			stato=getStaticStringDaClass("MEAS09","getStato");
		}
	    // visualizza
	        statusBar.setText(stato);
	   	    // The value is shown before the loop test, so a reading such as 101 appears once
	   	    // before the loop ends.
	   	    gauge.setValue(i);            // Inserimento avanzamento Gauge...
	        try{
	   	    // The 1 ms pause makes the thread yield between polls; an interruption is ignored and
	   	    // polling continues.
	   	    Thread.sleep(1);
	        } catch (Exception e) {} 
   	  }	
}

/**
 * Runs on the event thread. Returns 16 when the file's first character is not 'A', 14 when the
 * class gives no description, 24 on any Throwable, and 0 otherwise, including every cancelled
 * dialog. On success it ends in parteGauge, which starts the check in the background and returns
 * at once.
 */
private int eseguiControllo() {
try{	  
	  fileDialogInput.setVisible(true);
	  if (fileDialogInput.getFile() != null ) {        // Controlla modello 
	      // Stored before any test on the file, so the field holds this path even when the method
	      // then returns 14 or 16.
	      nomeFileInput=(fileDialogInput.getDirectory()+fileDialogInput.getFile());
	      FileReader fr=new FileReader(nomeFileInput);
	      char modC[]=new char[20];
	      fr.read(modC);
	      fr.close();
	      String primi20char=new String(modC);
	      if(modC[0]!='A')return 16;              // il file selezionato non è innanzitutto una fornitura
	      // Characters 15 to 19 follow the "M": a header ending in "ABC09" gives the class name
	      // "MABC09".
	      String mainNome = "M"+primi20char.substring(15);
	      // Two names are remapped: "MFORDF" becomes "MFOR02", and a name starting "MSCS" keeps
	      // its tail after "MSCE", so "MSCS09" becomes "MSCE09".
	      if(mainNome.equals("MFORDF")){
	    	  mainNome="MFOR02";
	      }else if(mainNome.startsWith("MSCS")){  //scelte studi di settore
	    	mainNome="MSCE"+mainNome.substring(4);  
	      }
	      // classeMain is recorded even when the description turns out empty; an unknown class
	      // gives "" here, which becomes code 14.
	      descrizioneMain = getStaticStringDaClass(mainNome,"descrizione");
	      classeMain=mainNome;
	      if (descrizioneMain.trim().length()==0) return 14;  //Attenzione!, il file selezionato non può essere controllato
	      // A description over 54 characters after trim is rebuilt: its first 53 characters, " -
	      // ", then from the text at index 55 its characters 0-16, 23-28 and 33 onward, joined by
	      // two spaces. The slicing needs at least 88 characters; a shorter text throws and the
	      // catch below returns 24.
	      if (descrizioneMain.trim().length()>54) {
	    	 descrizioneMain =  descrizioneMain.substring(0,53)+"  - "+
	              			    descrizioneMain.substring(55).substring(0,17)+"  "+
	              	            descrizioneMain.substring(55).substring(23,29)+"  "+
	          					descrizioneMain.substring(55).substring(33);
	      }
	      labelDescControlli.setText( descrizioneMain );
	      String descrizione =descrizioneMain;
	      // Only these two kinds of file are asked whether they span several files; all others go
	      // straight to the single-file path below.
	      if ((descrizione.indexOf("770")>=0)||(descrizione.indexOf("Denunce Mensili Analitiche")>=0)){    
    	      dialogForn.setTitle("Selezione tipo fornitura");
    	      // Blocks until Si or No disposes the dialog, so flagMulti is current on the next
    	      // line.
    	      dialogForn.setVisible(true);          
    		  if (flagMulti) {
    			  // se la fornitura è in multifile lascia vuoto Chkbox Crea Dich. Conformi
    			  checkAncheDCM.setState(false);
    			  // Keeps the radio pair on the plain check, so run will pass only the input and
    			  // diagnostic paths.
    			  checkSoloControllo.setState(true);
    			  Multi m = new Multi();
    			  // go runs before getNomeOut is read; its result replaces nomeFileInput as the
    			  // file to check.
    			  m.go();
    			  nomeFileInput=m.getNomeOut();
    			  if (!m.getAnnullato()){
	    			  String ni=nomeFileInput;
	    			  // Directory and base name are split at the last backslash and the last dot:
	    			  // "C:\out\all.txt" gives directory "C:\out" and file "all". A path with no
	    			  // backslash makes substring(0,-1) throw, returning 24.
	    			  int xb=ni.lastIndexOf("\\");   // ho il path del file della fornitura
		    		  int xp=ni.lastIndexOf(".");   // posizione dell'estensione nel nome file
		    		  fileDialogDgn.setDirectory(ni.substring(0,xb));
		    		  if (xp>=0){
		    			  fileDialogDgn.setFile(ni.substring(xb+1,xp));
		    		  }else{
		    			  fileDialogDgn.setFile(ni.substring(xb+1,ni.length()));  
		    		  }
		    		  gauge.setValue(0);
		    		  fileDialogDgn.setVisible(true);          	      
		              // The check starts only when the user confirms a diagnostic name; cancelling
		              // leaves the file named by getNomeOut in place, since it is deleted only
		              // when getAnnullato is true.
		              if (fileDialogDgn.getFile() != null) {   parteGauge();}   
    			  }else{
    				  // annullato: cancella il file temporaneo della fornitura unificata
    				  if (nomeFileInput.trim().length()!=0) {
    					  File f= new File(nomeFileInput);
    					  f.delete();
    					  f=null;
    				  }
    			  }
    			  m=null;
    			  // Multi-file handling always returns here and never falls through to the
    			  // single-file naming below.
    			  return 0;
    		  }	
	      }
		  // Suggested diagnostic name: the input's own directory and its name without the last
		  // extension, so "data.txt" becomes "data", "a.b.c" becomes "a.b", and a name without a
		  // dot stays as it is.
		  fileDialogDgn.setDirectory(fileDialogInput.getDirectory());
		  String nomefile=fileDialogInput.getFile();
		  int x=nomefile.lastIndexOf(".");
		  if (x>=0){
			  fileDialogDgn.setFile(nomefile.substring(0,x));
		  }else{
			  fileDialogDgn.setFile(nomefile);  
		  }
	      gauge.setValue(0);
	      fileDialogDgn.setVisible(true);          	      
          // Returns 0 whether or not the user confirmed the name.
          if (fileDialogDgn.getFile() != null) {   parteGauge();  return 0;}
      }  	      
} catch  (java.lang.Throwable ivjExc) {
	return 24;
} 	
return 0;
}   

public static AControlli2009 getAControlli2009 () {
	// Lazy creation with no locking; main calls it once at startup.
	if (self==null)  self=new AControlli2009();
	return self;
}

/** Ritorna il valore di una data proprietà in base al nome della classe */
public int getStaticIntDaClass(String classe, String metodo){
	// This calls a public static no-argument method of zallavo.IDTE.main.<classe>. Any failure,
	// including a missing class or method or a non-Integer result, returns 0.
	try {
		  // recupera la classe
		  Class mainClass = Class.forName("zallavo.IDTE.main."+classe);
		  //classe trovata
	      Method met = mainClass.getMethod(metodo, new Class[]{});
	      //metodo trovato
	      Object o = met.invoke(mainClass, new Object[]{});
	      //metodo invocato, ritornare il risultato
	      return ((Integer)o).intValue();	    
	}catch(Exception e){
		// The same message covers every failure, so it doesn't tell a missing class from a missing
		// method, an exception inside the method or a result that isn't an Integer.
		System.out.println("Classe: "+classe+" non trovata. Descrizione non esiste.");
		return 0;
	}

}

/** Ritorna il valore di una data proprietà in base al nome della classe */
public String getStaticStringDaClass(String classe, String metodo){
	// Same lookup as getStaticIntDaClass for a static no-argument method. Any failure gives "",
	// but a method returning null passes null through unchanged. The Class object is passed as
	// receiver, which invoke ignores only for static methods; an instance method fails with
	// IllegalArgumentException and gives "".
	try {
		  // recupera la classe
		  Class mainClass = Class.forName("zallavo.IDTE.main."+classe);
		  //classe trovata
	      Method met = mainClass.getMethod(metodo, new Class[]{});
	      //metodo trovato
	      Object o = met.invoke(mainClass, new Object[]{});
	      //metodo invocato
	      return (String)o;	    	    
	}catch(Exception e){
		System.out.println("Classe: "+classe+" non trovata. Descrizione non esiste.");
		return "";
	}
}

/**
 * Starts the command with Runtime.exec, which splits the string on whitespace, then waits for the
 * process to end, blocking the caller meanwhile. Returns the exit code, -1111 when the process
 * can't be started, and 0 when the wait is interrupted.
 */
public static int handleExt(String np) {
    Process p = null;
    int exitCode = -1;
    boolean ex = false;
       try {
         Runtime r = Runtime.getRuntime();
         p = r.exec(np);
         ex = true;
       } catch (Exception e) {
    	   ex = false;
    	   return -1111;
       }
       if (ex) {
          try {
            exitCode = p.waitFor();
            p.destroy();
          } catch (InterruptedException e) {
             e.printStackTrace();
             return 0;
          }
       }
    return exitCode;
}

/**
 * Splits the description after 35 characters and inserts a space: a 40-character text becomes its
 * first 35, a space, then its last 5. A missing class gives "", and any description under 35
 * characters throws inside substring, so the catch returns "" and insertLineModelli skips that
 * class. The description is fetched twice by reflection.
 */
protected String insertDescrModello(String nameClass) {
	try {
	return getStaticStringDaClass(nameClass,"descrizione").substring(0,35)+
	       " "+
	       getStaticStringDaClass(nameClass,"descrizione").substring(35);
	}catch(java.lang.IndexOutOfBoundsException ex){
		System.out.println("No descrizione "+nameClass);
		return "";	
	}			
}

/**
 * Adds one line per class in mainModelli whose description is usable, in array order, then
 * possibly one extra line from MUNI09. It fills the given List in place and returns that same
 * object.
 */
public java.awt.List insertLineModelli( List c ) {
	// Twenty-nine class names; a name whose class can't be loaded only prints a console message
	// and adds no line.
	String [] mainModelli = {"M73009","M77S09","M77009","MIVA09","MUNI09","MU5009",
							 "MU6009","MU6109","MSCE09","MELI09","MELP09","MFOR09","MIVC09",
							 "MCAP09","MCCN09","MCTR09","MINP09","MCAF09","MIVD09","MCNM09",
							 "MCPM09","MRRF09","MCOI09","MCSO09","MRBS09","MIRA09","MIRI09",
							 "MIRE09","MEAS09"};
    String desc="";
	for (int i=0; i<mainModelli.length;i++){
		desc=insertDescrModello(mainModelli[i]);
		if (desc.length()>0)  c.add(desc);
	}
	// A MUNI09 description over 55 characters after trim carries extra text from index 55, shown
	// with the same slices eseguiControllo uses: characters 0-16, 18 spaces, 23-28, two spaces,
	// then 33 onward. The description must be at least 88 characters long for this slicing to
	// succeed.
	if (getStaticStringDaClass("MUNI09","descrizione").trim().length()>55) {
	   String descrStudi=getStaticStringDaClass("MUNI09","descrizione").substring(55);   //Scrivo lo studio di settore, se c'è stato	
	    c.add(descrStudi.substring(0,17)+"                  "+				             
	    	    descrStudi.substring(23,29)+"  "+
	    		descrStudi.substring(33));	    	
	}
	else System.out.println("Controlli Studi di Settore non installato");
	return c;			
}

/** Invoca un metodo statico con parametro String[] */
public void invokeClassWithParamArrStr(String classe, String metodo,Object[] param) throws Exception{
	// Looks up a static method taking one String[]. param must be an Object[] whose single element
	// is that String[]: invoke spreads its array into the argument list, so passing the String[]
	// itself would give one argument per string. A failure inside the called method is rethrown to
	// run; lookup failures are only printed, and run carries on with its next step.
	try {
		  // recupera la classe
		  Class mainClass = Class.forName("zallavo.IDTE.main."+classe);
		  //classe trovata
	      Method met = mainClass.getMethod(metodo, new Class[]{String[].class});
	      //metodo trovato
	      met.invoke(mainClass, param);	    	    
	}catch(java.lang.reflect.InvocationTargetException e){
		// Il metodo e' fallito (per esempio scrivendo i diagnostici): l'errore va al chiamante.
		throw (e.getCause() instanceof Exception)?(Exception)e.getCause():e;
	}catch(Exception e){
		System.out.println("Classe: "+classe+" non trovata. Descrizione non esiste.");
		e.printStackTrace();
	}
}

/** Invoca un metodo statico con parametro Integer */
public void invokeClassWithParamInt(String classe, String metodo,Object[] param){
	// Same lookup for a static method whose declared parameter type is Integer; getMethod matches
	// parameter types exactly, so a method declared with int would not be found and the error
	// would only be printed. run uses it to call setPercentuale with 0 after each main call.
	try {
		  // recupera la classe
		  Class mainClass = Class.forName("zallavo.IDTE.main."+classe);
		  //classe trovata
	      Method met = mainClass.getMethod(metodo, new Class[]{Integer.class});
	      //metodo trovato
	      met.invoke(mainClass, param);	    	    
	}catch(Exception e){
		System.out.println("Classe: "+classe+" non trovata. Descrizione non esiste.");
		e.printStackTrace();
	}
}


/** Inserita una sola stringa */
public String[] paramInput(String arg1) {
	// These overloads build argument arrays: input and diagnostic paths, plus the dcm path when
	// wanted, for each class's main, and path and level for Visual.main.
	String[] mioArray=new String[1];
	mioArray[0]=arg1;
	return mioArray;
}

public String[] paramInput(String arg1, String arg2) {
	String[] mioArray=new String[2];
	mioArray[0]=arg1;
	mioArray[1]=arg2;
	return mioArray;
}

public String[] paramInput(String arg1, String arg2, String arg3) {
	String[] mioArray=new String[3];
	mioArray[0]=arg1;
	mioArray[1]=arg2;
	mioArray[2]=arg3;
	return mioArray;
}

public void itemStateChanged(ItemEvent e) {
}

public static void main(String[] args) {
	// Reads key "dcm" from the "paramControlli" resource; only the exact text "1" enables the dcm
	// option. This must come before getAControlli2009, because the constructor reads pDCM.
	UtilizzaRisorsa p = new UtilizzaRisorsa("paramControlli");
	pDCM=(p.getDescrizione("dcm").equals("1"))?1:0;	
	getAControlli2009().setVisible(true);	
}	

public void mouseClicked(MouseEvent e) {
}

public void mouseEntered(MouseEvent e) {
	// Hover hints for four buttons; mouseExited puts back a single space.
	if (e.getSource() == bControlla) statusBar.setText("Avvia il Controllo del Modello selezionato ");     //Controllo
    if (e.getSource() == bVisualizzatore) statusBar.setText("Visualizza i campi nella dichiarazione ");         //Visualizzatore
    if (e.getSource() == bChiudi) statusBar.setText("Chiude il Programma ");          //Chiudi
    if (e.getSource() == bDiagnostici) statusBar.setText("Visualizza il Diagnostico ");          //Diagnostici
}


public void mouseExited(MouseEvent e) {
	if ( (e.getSource() == bControlla) || 
			(e.getSource() == bVisualizzatore) || 
			(e.getSource() == bChiudi) ||
			(e.getSource() == bDiagnostici)){
			statusBar.setText(" ");
	
	}
}

public void mousePressed(MouseEvent e) {
}

public void mouseReleased(MouseEvent e) {
}

/**
 * Called by parteGauge with 1 before starting control, and by run with 2 before starting barra and
 * with 1 when a check ends.
 */
protected synchronized void setThread(int i){
	parmThread=i;
}

/**
 * Called on the event thread once the diagnostic name is chosen. It disables Controlla and
 * Diagnostici until run re-enables them, creates both threads on this object and starts only
 * control; control starts barra itself.
 */
public void parteGauge(){
	   bControlla.setEnabled(false);                       //disabilita il cliccking sul bottone
	   bDiagnostici.setEnabled(false);
	   control = new Thread(this);
	   control.setPriority(Thread.MIN_PRIORITY);
	   barra= new Thread(this);
	   barra.setPriority(Thread.MIN_PRIORITY+1);
	   // Must be 1 before control starts so that control's run takes the check branch.
	   setThread(1);
	   control.start();   	
}

public void run() {
	// Built from fileDialogDgn by each thread on entry to run.
	String NomeDgn=fileDialogDgn.getDirectory()+fileDialogDgn.getFile();
	try{
		if (parmThread==1){
			// Set to 2 before barra starts, so barra's run skips this block and goes to
			// aggiornaGauge.
			setThread(2);			
			barra.start();	
			
			try { 	
				// The dcm path is the diagnostic name with its extension changed to "dcm" by
				// Util.cambiaEstensione; it is passed only when checkAncheDCM is selected.
				String NomeDcm=Util.cambiaEstensione(NomeDgn,"dcm");
				String descrizione =descrizioneMain;
    	        // Each branch runs the named class's main with two or three paths and then calls
    	        // its setPercentuale with 0. The tests are not exclusive, so a description
    	        // matching several keys runs several classes in turn, and one matching none runs
    	        // nothing.
    	        if (descrizione.indexOf("IVA/2009")>=0){    	                
					if (checkAncheDCM.getState()){
    					invokeClassWithParamArrStr("MIVA09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
    					invokeClassWithParamArrStr("MIVA09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}					
				    invokeClassWithParamInt("MIVA09","setPercentuale",new Object[]{new Integer(0)});	    
       	        }
    	        if (descrizione.indexOf("770 Ordinario 2009")>=0){	    	        	
    	        	if (checkAncheDCM.getState()){    	        	    					
    					invokeClassWithParamArrStr("M77009","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
    				}else{
    					invokeClassWithParamArrStr("M77009","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
    				}
				    invokeClassWithParamInt("M77009","setPercentuale",new Object[]{new Integer(0)});
    	        }	    	        
    	        if (descrizione.indexOf("770 Semplificato 2009")>=0){
	    	        if (checkAncheDCM.getState()){    	        	    					
	    				invokeClassWithParamArrStr("M77S09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
	    			}else{
	    				invokeClassWithParamArrStr("M77S09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
	    			}
	    		    invokeClassWithParamInt("M77S09","setPercentuale",new Object[]{new Integer(0)});
    	        }
    	        if (descrizione.indexOf("Unico PF/2009")>=0){
	    	        if (checkAncheDCM.getState()){    	        	   					
	    				invokeClassWithParamArrStr("MUNI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
	    			}else{
	    				invokeClassWithParamArrStr("MUNI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
	    			}
	    		    invokeClassWithParamInt("MUNI09","setPercentuale",new Object[]{new Integer(0)});
    	        }    	        
    	        if (descrizione.indexOf("730/2009")>=0){
	    	        if (checkAncheDCM.getState()){    	        	   					
	    				invokeClassWithParamArrStr("M73009","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
	    			}else{
	    				invokeClassWithParamArrStr("M73009","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
	    			}
	    		    invokeClassWithParamInt("M73009","setPercentuale",new Object[]{new Integer(0)});
    	        }
    	        if (descrizione.indexOf("Unico SP/2009")>=0) {
    	        	if (checkAncheDCM.getState()){    	        	    					
    					invokeClassWithParamArrStr("MU5009","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
    				}else{
    					invokeClassWithParamArrStr("MU5009","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
    				}
				    invokeClassWithParamInt("MU5009","setPercentuale",new Object[]{new Integer(0)});
    	        }    	        
    	        if (descrizione.indexOf("Unico SC/2009")>=0) {
		        	if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MU6009","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MU6009","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MU6009","setPercentuale",new Object[]{new Integer(0)});
		        }    	        
    	        if (descrizione.indexOf("Unico SE/2009")>=0) {
		        	if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MU6109","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MU6109","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MU6109","setPercentuale",new Object[]{new Integer(0)});
		        }     
    	        if (descrizione.indexOf("Comunicazione annuale dati IVA")>=0) {
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MIVC09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MIVC09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MIVC09","setPercentuale",new Object[]{new Integer(0)});
		        }    	        
    	        if (descrizione.indexOf("Consolidato Naz. Mondiale 2009")>=0) {
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MCNM09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MCNM09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MCNM09","setPercentuale",new Object[]{new Integer(0)});
		        }    	        
    	        if (descrizione.indexOf("Comunicazioni dati albo")>=0) {
		        	if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MCAF09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MCAF09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MCAF09","setPercentuale",new Object[]{new Integer(0)});
		        }    	        
    	        if (descrizione.indexOf("Comunicazione Mod.730-4")>=0) {
		        	if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MCSO09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MCSO09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MCSO09","setPercentuale",new Object[]{new Integer(0)});
		        } 
    	        if (descrizione.indexOf("Comunicazione dich. d'intento")>=0){
    	        	if (checkAncheDCM.getState()){    						
    					invokeClassWithParamArrStr("MIVD09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
    				}else{
    					invokeClassWithParamArrStr("MIVD09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
    				}
				    invokeClassWithParamInt("MIVD09","setPercentuale",new Object[]{new Integer(0)});
    	        }
    	        if (descrizione.indexOf("Dichiarazione Modello Scelte/2009")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MSCE09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MSCE09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MSCE09","setPercentuale",new Object[]{new Integer(0)});	
			    }
    	        if (descrizione.indexOf("Modello RichiestaRimborso")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MRRF09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MRRF09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MRRF09","setPercentuale",new Object[]{new Integer(0)});	
			    }    	  
    	        if (descrizione.indexOf("Comunicazione IRAP")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MCOI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MCOI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MCOI09","setPercentuale",new Object[]{new Integer(0)});	
			    }  
    	        if (descrizione.indexOf("Richiesta Bonus Straordinario")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MRBS09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MRBS09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MRBS09","setPercentuale",new Object[]{new Integer(0)});	
			    } 
    	        if (descrizione.indexOf("Dichiarazione Modello IRAP")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MIRA09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MIRA09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MIRA09","setPercentuale",new Object[]{new Integer(0)});	
			    }
    	        if (descrizione.indexOf("Istanza Rimborso Da IRAP")>=0){
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MIRI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MIRI09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MIRI09","setPercentuale",new Object[]{new Integer(0)});	
			    }    	  
    	        
    	        if (descrizione.indexOf("ComunicazioneRiqEnergetica")>=0){   	        	
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MIRE09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MIRE09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MIRE09","setPercentuale",new Object[]{new Integer(0)});	
			    } 
    	        if (descrizione.indexOf("Modello EAS")>=0){   	        		    	        	
	        		if (checkAncheDCM.getState()){    	        	    					
						invokeClassWithParamArrStr("MEAS09","main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});				
					}else{
						invokeClassWithParamArrStr("MEAS09","main",new Object[]{paramInput(nomeFileInput,NomeDgn)});				
					}
				    invokeClassWithParamInt("MEAS09","setPercentuale",new Object[]{new Integer(0)});	
			    }
    	        // Modelli che la barra segue ma senza un ramo qui sopra: li controlla la classe che ha
    	        // descritto la fornitura.
    	        if (descrizione.indexOf("Denunce Mensili Analitiche")>=0 || descrizione.indexOf("Emersione")>=0 ||
    	        		descrizione.indexOf("Stampati Fiscali")>=0 || descrizione.indexOf("Trasparenza Fiscale")>=0 ||
    	        		descrizione.indexOf("Modello IVA TR")>=0 || descrizione.indexOf("Concordato Preventivo Biennale")>=0 ||
    	        		descrizione.indexOf("Comunicazione Consolidato Nazionale")>=0){
	        		if (checkAncheDCM.getState()){
						invokeClassWithParamArrStr(classeMain,"main",new Object[]{paramInput(nomeFileInput,NomeDgn,NomeDcm)});
					}else{
						invokeClassWithParamArrStr(classeMain,"main",new Object[]{paramInput(nomeFileInput,NomeDgn)});
					}
				    invokeClassWithParamInt(classeMain,"setPercentuale",new Object[]{new Integer(0)});
			    }
    	        
    	        // Clearing barra ends the polling loop at its next test, before the modal dialog
    	        // below holds this thread.
    	        barra=null;
	    	    //Dichiarazione Terminata
	    	    labelPercentuale.setText("");
	    		setThread(1);
	    		bControlla.setEnabled(true);
	    		bDiagnostici.setEnabled(true);    		
	    		gauge.setValue(0);
	    		// lancia il menu a scelta multipla
	    		dialogDiagn.setVisible(true);
	    		// Opens the file named like the diagnostic path but with extension "dgn", at the
	    		// level just chosen.
	    		visualizza(Util.cambiaEstensione(NomeDgn,"dgn"),flagDiagnostico);
	        }catch (Exception x){  
	            // Any Exception from the check ends here, including one rethrown by
	            // invokeClassWithParamArrStr. A diagnostic path starting with drive letter A adds
	            // a hint about write protection or free space to the message.
	            char disco=NomeDgn.charAt(0);
	            String messaggio= "";
	            if (disco=='A' || disco =='a') messaggio="\n\nControllare che il dischetto non sia protetto in scrittura" +
	            		" oppure \nnon abbia esaurito lo spazio."; 
	            tArea.setText("Esecuzione Terminata con errore Irrecuperabile: \n"+ x.toString()+ messaggio +
	    				  "\n\nPer problemi contattare l'Assistenza Tecnica alla \nE-mail assistenza@supporto.example");
	    	    dialogMes.setTitle("Errore!");
	    	    // Come a fine controllo: flag a 1 e bottoni di nuovo attivi.
	    	    setThread(1);
	    	    bControlla.setEnabled(true);
	    	    bDiagnostici.setEnabled(true);
				dialogMes.setVisible(true);
	        }	  
	        // Both references are dropped on success and on error; parteGauge creates fresh
	        // threads for the next check.
	        barra=null;
	        control=null;
		}
		// Only barra reaches this call. control has already set parmThread back to 1, on success
		// or on error, so it skips it.
		if (parmThread==2)aggiornaGauge();
	}catch(java.lang.Throwable e) {
    }
}


/**
 * Passes path and level to Visual.main; a MainException shows an error and returns 16. Otherwise
 * it tries to open the file with the same name and extension "wri" through a shell command chosen
 * from the OS, waits for that command, and returns 0.
 */
public int visualizza(String path, String flagDiagnostico){
	int scelta=0;
	try{
		String[] args = paramInput(path,flagDiagnostico);
		Visual.main(args);	
	} catch (MainException e) {
		dialogMes.setTitle("Errore!") ;
		tArea.setText("Il file selezionato non può essere Visualizzato.\n");
		System.out.println("Il file selezionato non può essere Visualizzato.\n"+e.getMessage());
		dialogMes.setVisible(true);
		return 16;
	}
	path=Util.cambiaEstensione(path,"wri");
	// os.name picks the command form: "Windows 95" gives 1, "Windows 98" and "Windows Me" give 2,
	// "Windows NT", "Windows 2000" and "Windows XP" give 3, as does any Windows whose os.version
	// starts with "6", such as "6.1". Every Windows case wraps the path in quotes so spaces
	// survive; any other system leaves 0.
	if (OS.equals("Windows 95")) {
		path="\""+path+"\"";
	    scelta=1;
	}
	if (OS.equals("Windows 98")) {
		path="\""+path+"\"";
	    scelta=2; 
	}
	if (OS.equals("Windows Me")) {
		path="\""+path+"\"";
	    scelta=2;
	}
	if (OS.equals("Windows NT")) {
		path="\""+path+"\"";
	    scelta=3;
	}
	if (OS.equals("Windows 2000")) {
		path="\""+path+"\"";
	    scelta=3; 
	}
	if (OS.equals("Windows XP")) {
		path="\""+path+"\"";
	    scelta=3;
	}
	if (OS.startsWith("Windows") && OS_VER.startsWith("6")){
		path="\""+path+"\"";
	    scelta=3;
	}
	System.out.println(OS);	
	System.out.println(OS_VER);
	System.out.println(path);
	
	//Infine diagnostici  
	statusBar.setText("Scrittura Diagnostici in Corso ... ");   
    switch(scelta) {        
        // A non-zero exit code from the opening command shows the path in dialogMes so the file
        // can be found by hand; exit code 0 shows nothing.
        case 1: if (handleExt("start "+path)!=0){
        			tArea.setText("Esecuzione Terminata correttamente il file visualizzabile è: \n"+ path );
        			dialogMes.setVisible(true);
        			System.out.println("errore");
        		};
                break;
        case 2: if (handleExt("start "+path)!=0	){
					tArea.setText("Esecuzione Terminata correttamente il file visualizzabile è: \n"+ path );
        			dialogMes.setVisible(true);
        			System.out.println("errore");
        		} ;
                break;
        // Here start runs inside cmd.exe /C; start takes the first quoted argument, "Visualizza",
        // as the window title, so the quoted path after it is treated as the file to open.
        case 3:if (handleExt("cmd.exe /C start \"Visualizza\" "+path)!=0){
					tArea.setText("Esecuzione Terminata correttamente il file visualizzabile è: \n"+ path );
                	dialogMes.setVisible(true);
                	System.out.println("errore");
        		} ;
                break;
        // Systems not matched above don't try to open the file; they only show its path.
        default: tArea.setText("Esecuzione Terminata correttamente il file visualizzabile è: \n"+ path );
        		dialogMes.setVisible(true);
        		System.out.println("Sistema non trovato");
                break;
    }
	return 0;
}	

public void windowActivated(WindowEvent e) {
}

public void windowClosed(WindowEvent e) {
}

/** WindowEvent Chiudi da Barra Windows */
public void windowClosing(WindowEvent e) {
	// Closing the main window ends the JVM, as Chiudi does; closing the model list only disposes
	// that dialog.
	if (e.getSource() == this) {dispose();System.exit(0);}
	if (e.getSource() == dialogModelli) dialogModelli.dispose();
}

public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {
}

public void windowIconified(WindowEvent e) {
}

public void windowOpened(WindowEvent e) {
}
}
