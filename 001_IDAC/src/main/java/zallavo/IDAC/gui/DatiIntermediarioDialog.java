/*
 * Shows a modal Swing dialog where the user picks a sender profile: own account, or one of the
 * intermediary codes in intermediari. It also takes the related tax codes and CAF number. Each
 * constructor ends in initialize(), which builds the panel once through disegnaDialog() and loads
 * the stored ProfiloIntermediario from persistentData element 1 into the fields. It then wires the
 * listeners and blocks on setVisible(true) until a button or the window close disposes the dialog.
 * On confirm, controlla() validates the input and salvaProfiloIntermediari() writes the fields
 * back into that same ProfiloIntermediario. Callers then read isAnnullato, isFinish and
 * getProfiloIntermediario().
 */
package zallavo.IDAC.gui;

import zallavo.IDAC.struct.App;
import zallavo.IDAC.struct.AppConstants;
import zallavo.IDAC.struct.ProfiloIntermediario;
import zallavo.IDAC.swingset.FilterInputField;
import zallavo.IDAC.swingset.FormSection;
import zallavo.IDAC.swingset.LabelComponent;
import zallavo.IDAC.swingset.RadioPanel;
import zallavo.IDTE.generale2009.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DatiIntermediarioDialog implements ActionListener, WindowListener, ItemListener, AppConstants {

  public static final Font fontBold = new Font("Dialog", Font.BOLD, 13);
  public static final Font fontPlain = new Font("Dialog", Font.PLAIN, 13);
  /**
   * Minimum width enforced by CompAdap; the height minimum D1_Y is static, so disegnaDialog
   * overwrites it for every instance according to the layout it builds.
   */
  protected static int D1_X = 450; // dimensioni del dialog Scelta Profilo Utente
  protected static int D1_Y = 450;

  /**
   * Intermediary codes offered after the own-account choice; they index
   * intestazioniTipoIntermediario and feed getTipologiaUtente, so each code must lie between 0 and
   * 13.
   */
  protected int[] intermediari = new int[]{6, 10, 13};

  /**
   * Radio labels indexed by intermediary code; codes without a label map to empty strings.
   */
  public static String[] intestazioniTipoIntermediario = new String[]{"", "", "", "C.A.F. dipendenti e pensionati", "", "C.A.F. Imprese", "Amministrazione dello Stato", "", "",
        "Societ\u00E0 di un gruppo che invia per conto altre Societ\u00E0", "Intermediario", "", "", "Ufficio dell'Agenzia delle Entrate"};

  protected JDialog jdUno = null;
  private ProfiloIntermediario pi = null;

  /**
   * Read by the caller after the modal dialog returns: true after Annulla/Chiudi or closing the
   * window, false after a valid confirm.
   */
  public boolean isAnnullato = false;
  public boolean isFinish = false;
  /**
   * False while initialize loads the stored profile, so that the first impostaMascheraDaTipoForn
   * call keeps the loaded values instead of clearing them.
   */
  private boolean isEditing = false;

  // pannello e componenti 1a scelta intermediario - utente
  protected JPanel dialogSceltaProfilo = null;

  private JButton bci = null;
  private JButton bcp = null;
  private JButton bai = null;
  private JButton bap = null;

  protected RadioPanel tipoForn = null;
  protected FilterInputField campoPrivacyCF = null;
  protected FilterInputField campoCF = null;
  protected FilterInputField numeroCAF = null;
  /**
   * Wizard mode: keeps the Annulla/Fine buttons; otherwise they are relabelled OK/Chiudi and their
   * order is swapped.
   */
  protected boolean IS_WIZ;

  public DatiIntermediarioDialog() {
    initialize();
  }

  public DatiIntermediarioDialog(int[] intermediari) {
    this(intermediari, false);
  }

  public DatiIntermediarioDialog(int[] intermediari, String[] text) {
    this.intermediari = intermediari;
    initialize();
  }

  public DatiIntermediarioDialog(int[] intermediari, boolean wiz) {
    super();
    this.IS_WIZ = wiz;
    this.intermediari = intermediari;
    initialize();
  }

  // definisce risposta alle azioni dei pulsanti
  public void actionPerformed(ActionEvent e) {
    // Confirm path: nothing is saved and the dialog stays open unless controlla() passes.
    if (e.getSource() == bottoneConfermaProfilo()) {
      if (controlla()) {
        // Own account ("01") wipes the tax code and CAF number from both fields and profile, so
        // salvaProfiloIntermediari then stores empty strings. The wizard-ask option is switched on
        // for this choice and off for any intermediary.
        if (tipoForn.getValore().equals("01")) {
          clearDatiIntermediario();
          clearProfiloIntemediario();
          pi.tipoFornitore = "01";
          // A negative OPT_ITEM_WIZ_ASK means no such option item exists, so the menu is left
          // alone.
          if (App.OPT_ITEM_WIZ_ASK >= 0) {
            App.getWindow().getOptionItems()[App.OPT_ITEM_WIZ_ASK].setSelected(true);
            App.getWindow().setOptionSelected(App.OPT_ITEM_WIZ_ASK, true);
          }
          jdUno.dispose();
        } else {
          if (App.OPT_ITEM_WIZ_ASK >= 0) {
            App.getWindow().getOptionItems()[App.OPT_ITEM_WIZ_ASK].setSelected(false);
            App.getWindow().setOptionSelected(App.OPT_ITEM_WIZ_ASK, false);
          }
        }
        salvaProfiloIntermediari();
        isAnnullato = false;
        isFinish = true;
        jdUno.dispose();
      }
    }
    if (e.getSource() == bottoneAnnullaProfilo()) {
      isAnnullato = true;
      jdUno.dispose();
    }
  }

  private JButton bottoneAnnullaIntermediario() {
    if (bai == null) {
      try {
        bai = new JButton();
        bai.setName("Annulla");
        bai.setText("Annulla");
        bai.setSize(86, 27);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return bai;
  }

  protected JButton bottoneAnnullaProfilo() {
    if (bap == null) {
      try {
        bap = new JButton();
        bap.setName("Annulla");
        bap.setText("Annulla");
        bap.setSize(86, 27);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return bap;
  }

  private JButton bottoneConfermaIntermediario() {
    if (bci == null) {
      try {
        bci = new JButton();
        bci.setName("OK");
        bci.setText("OK");
        bci.setSize(86, 27);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return bci;
  }

  protected JButton bottoneConfermaProfilo() {
    if (bcp == null) {
      try {
        bcp = new JButton();
        bcp.setName("OK");
        bcp.setText("Fine");
        bcp.setSize(86, 27);
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return bcp;
  }

  private void clearDatiIntermediario() {
    if (campoCF != null)
      campoCF.setText("");
    if (numeroCAF != null)
      numeroCAF.setText("");
  }

  private void clearProfiloIntemediario() {
    pi.cf = "";
    pi.ncaf = "";
  }

  /**
   * Trims the fields in place and stops at the first failure, showing its error. The sender's tax
   * code, when that field exists, must be non-empty, exactly 16 characters and pass
   * Util.controlloCF. Own account and code "13" need nothing more. Other codes need a non-empty
   * tax code passing Util.controlloCF, and code "06" must also pass Util.controlloCN.
   */
  private boolean controlla() {
    campoCF.setValore(campoCF.getValore().trim());
    if (campoPrivacyCF != null) {
      campoPrivacyCF.setValore(campoPrivacyCF.getValore().trim());
      if (campoPrivacyCF.getValore().trim().length() == 0) {
        DialogBox.showDialog(App.getWindow(), "Codice Fiscale del soggetto che invia \u00E8 assente", "Errore", JOptionPane.ERROR_MESSAGE, 3);
        return false;
      }
      if (campoPrivacyCF.getValore().trim().length() != 16) {
        DialogBox.showDialog(App.getWindow(), "Codice Fiscale  del soggetto che invia deve essere di persona fisica ", "Errore", JOptionPane.ERROR_MESSAGE, 3);
        return false;
      }
      if (!Util.controlloCF(campoPrivacyCF.getValore())) {
        DialogBox.showDialog(App.getWindow(), "Codice Fiscale del soggetto che invia \u00E8 errato", "Errore", JOptionPane.ERROR_MESSAGE, 3);
        return false;
      }

    }

    if (tipoForn.getValore().equals("01") || tipoForn.getValore().equals("13")) // proprio per conto
      return true;
    else {
      if (campoCF.getValore().trim().length() == 0) {
        DialogBox.showDialog(App.getWindow(), "Codice Fiscale assente", "Errore", JOptionPane.ERROR_MESSAGE, 3);
        return false;
      }

      if (!Util.controlloCF(campoCF.getValore())) {
        DialogBox.showDialog(App.getWindow(), "Codice Fiscale errato", "Errore", JOptionPane.ERROR_MESSAGE, 3);
        return false;
      }

      if (tipoForn.getValore().equals("06")) {
        if (!Util.controlloCN(campoCF.getValore())) {
          DialogBox.showDialog(App.getWindow(), "Codice Fiscale non numerico o errato", "Errore", JOptionPane.ERROR_MESSAGE, 3);
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Builds Italian article phrases for App.TIPO_DOCUMENTO[0]: index 0 "la propria/il proprio X",
   * index 1 "l'/la/il X". Any other document type leaves both entries null, and string
   * concatenation then prints "null".
   */
  protected String[] descrizioneImpostazioneIntermediario() {
    String[] art = new String[2];
    if (App.TIPO_DOCUMENTO[0].equals("Istanza") || App.TIPO_DOCUMENTO[0].equals("Attestazione")) {
      art[0] = "la propria " + App.TIPO_DOCUMENTO[0];
      art[1] = "l'" + App.TIPO_DOCUMENTO[0];
    } else if (App.TIPO_DOCUMENTO[0].equals("Dichiarazione") || App.TIPO_DOCUMENTO[0].equals("Comunicazione") || App.TIPO_DOCUMENTO[0].equals("Denuncia")
          || App.TIPO_DOCUMENTO[0].equals("Domanda") || App.TIPO_DOCUMENTO[0].equals("Richiesta")) {
      art[0] = "la propria " + App.TIPO_DOCUMENTO[0];
      art[1] = "la " + App.TIPO_DOCUMENTO[0];
    } else if (App.TIPO_DOCUMENTO[0].equals("Documento") || App.TIPO_DOCUMENTO[0].equals("Formulario")) {
      art[0] = "il proprio " + App.TIPO_DOCUMENTO[0];
      art[1] = "il " + App.TIPO_DOCUMENTO[0];
    }
    return art;
  }

  // costruisce pannello/dialog per scelta utente
  protected JPanel disegnaDialog() {
    // Built lazily once; later calls return the same panel and D1_Y keeps the value set on the
    // first build.
    if (dialogSceltaProfilo == null) {
      try {
        dialogSceltaProfilo = new JPanel(new BorderLayout());

        JPanel northSceltaProfilo = new JPanel(new BorderLayout()); // pannello di 1 riga in alto

        JPanel cfPanel = new JPanel();
        cfPanel.setBorder(BorderFactory.createEmptyBorder(5, 7, 2, 7));
        BorderLayout flcf = new BorderLayout(5, 5);
        cfPanel.setLayout(flcf);
        // The sender tax code field appears only when App.CODICE matches an entry of
        // App.privacyProfIntermediario; otherwise campoPrivacyCF stays null and controlla/salva
        // skip it.
        if (controllaPrivacy(App.privacyProfIntermediario)) {
          campoPrivacyCF = new FilterInputField("#A999999", "Codice Fiscale del soggetto che invier\u00E0 " + descrizioneImpostazioneIntermediario()[1], 'A', 'T', 16);
          campoPrivacyCF.setToolTipText("indicare il Codice Fiscale del soggetto che invier\u00E0 " + "il file al servizio Entratel");
          cfPanel.add("Center", campoPrivacyCF);
        }
        String[] art = descrizioneImpostazioneIntermediario();
        // testo che funge da guida per utente
        String desc = "Indica se sei un " + ((App.CODICE.startsWith("77")) ? "sostituto d'imposta" : ("contribuente che trasmette direttamente " + art[0]));
        if (getTipologiaUtente() == 2)
          desc += " oppure un intermediario che trasmette " + art[1] + " per conto di altri\n ";
        else if (getTipologiaUtente() == 3)
          desc += " o un intermediario che trasmette " + art[1] + " per conto di altri ovvero una Amministrazione dello Stato. " + " Selezionare la voce Amministrazione dello Stato anche nel caso in cui l'Amministrazione dello Stato trasmetta " + art[1] + " per conto di un'altra amministrazione.";
        else if (getTipologiaUtente() == 6)
          desc += " o un intermediario che trasmette " + art[1] + " per conto di altri ovvero un Ufficio dell'Agenzia delle Entrate.";
        LabelComponent testoIniziale = new LabelComponent(desc, 4, 'L');
        testoIniziale.setFont(new Font("Dialog", Font.PLAIN, 11));
        northSceltaProfilo.add("West", new JLabel(" "));
        northSceltaProfilo.add("Center", testoIniziale);
        northSceltaProfilo.add("North", cfPanel);

        JPanel centerSceltaProfilo = new JPanel();
        FormLayout fl = new FormLayout(5, 5);
        centerSceltaProfilo.setLayout(fl);

        // creo panel con radiobutton per scelta intermediario
        tipoForn = new RadioPanel("XXX", "", generaStringaIntermediari(), generaStringaValoriIntermediari(), 'V');
        centerSceltaProfilo.add(tipoForn, "100%");
        tipoForn.setItemListener(this);
        fl.insertLineMarker(centerSceltaProfilo);

        // The minimum height depends on the branch: 210 if neither runs, 340 with the CAF section,
        // 300 with the tax code field only.
        D1_Y = 210;
        // getTipologiaUtente sums 1 for code 6, 2 for 10, 4 for 13. Sums 2, 3, 6 and 7 include an
        // intermediary (10) and get the full form, sums 1 and 4 get only a tax code, and 0 or 5
        // end the application.
        if (getTipologiaUtente() == 6 || getTipologiaUtente() == 2 || getTipologiaUtente() == 3 || getTipologiaUtente() == 7) {
          // Uffici o Amm. pubbliche: inserisco livelli ulteriori
          campoCF = new FilterInputField("#A000005", "Codice Fiscale soggetto che assume l'impegno a trasmettere " + descrizioneImpostazioneIntermediario()[1], 'A', 'T', 16);
          campoCF.setToolTipText("indicare il Codice Fiscale del soggetto abilitato al servizio " + "Entratel");
          centerSceltaProfilo.add(campoCF, "96%");
          fl.insertLineMarker(centerSceltaProfilo);

          fl.insertLineMarker(centerSceltaProfilo);

          FormSection fs1 = new FormSection("Riservato ai C.A.F.");
          centerSceltaProfilo.add(fs1, "100%");
          fl.insertLineMarker(centerSceltaProfilo);

          // riservato a CAF
          numeroCAF = new FilterInputField("#B000201", "Numero iscrizione all'albo", 'N', 'T', 5);
          centerSceltaProfilo.add(numeroCAF, "50%");
          fl.insertLineMarker(centerSceltaProfilo);

          D1_Y = 340;
        } else if (getTipologiaUtente() == 1 || getTipologiaUtente() == 4) {
          // Soggetto abilitato
          campoCF = new FilterInputField("#A000005", "Codice Fiscale ", 'A', 'T', 16);
          campoCF.setToolTipText("indicare il Codice Fiscale del soggetto abilitato al servizio " + "Entratel");
          centerSceltaProfilo.add(campoCF, "100%");
          fl.insertLineMarker(centerSceltaProfilo);
          D1_Y = 300;
        } else {
          MainWin.showMsgDialog("File di inizializzazione errato (Profili Intermediario).", "Errore dell'Applicazione");
          System.exit(0);
        }
        JPanel southSceltaProfilo = new JPanel(); // pannello di 1 riga in basso
        // pulsanti
        FormLayout fl2 = new FormLayout(5, 5);

        // Both branches use the same separator row; only button order and labels differ.
        if (IS_WIZ) {
          southSceltaProfilo.setLayout(fl2);
          southSceltaProfilo.add(UIFactory.getMenuSeparator(), "100%");
          fl2.insertLineMarker(southSceltaProfilo);
          southSceltaProfilo.add(bottoneAnnullaProfilo(), "30%");
          fl2.insertSpacing(southSceltaProfilo, "40%");
          southSceltaProfilo.add(bottoneConfermaProfilo(), "30%");
        }

        else {
          southSceltaProfilo.setLayout(fl2);
          southSceltaProfilo.add(UIFactory.getMenuSeparator(), "100%");
          fl2.insertLineMarker(southSceltaProfilo);
          bottoneConfermaProfilo().setText("OK");
          bottoneAnnullaProfilo().setText("Chiudi");
          fl2.insertSpacing(southSceltaProfilo, "20%");
          southSceltaProfilo.add(bottoneConfermaProfilo(), "30%");
          southSceltaProfilo.add(bottoneAnnullaProfilo(), "30%");
          fl2.insertSpacing(southSceltaProfilo, "20%");

        }
        // carico nel dialog
        dialogSceltaProfilo.add("North", northSceltaProfilo); // pannello in alto con testo
        dialogSceltaProfilo.add("South", southSceltaProfilo); // pannello in basso con pulsanti
        dialogSceltaProfilo.add("Center", centerSceltaProfilo); // pannello centrale con radiobutton e label

        // messaggiare al layout dialog componenti "fluttuanti"
        southSceltaProfilo.doLayout();
        centerSceltaProfilo.doLayout();
        dialogSceltaProfilo.doLayout();

        dialogSceltaProfilo.validate();
        dialogSceltaProfilo.repaint();

      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return dialogSceltaProfilo;
  }

  /**
   * Case-insensitive membership test of App.CODICE; a null array or null entry would throw.
   */
  protected boolean controllaPrivacy(String[] privacyProfIntermediario) {
    for (int i = 0; i < privacyProfIntermediario.length; i++) {
      if (privacyProfIntermediario[i].equalsIgnoreCase(App.CODICE)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns "*"-separated labels for RadioPanel, the own-account entry first.
   */
  protected String generaStringaIntermediari() {
    String out = "Soggetto che presenta " + descrizioneImpostazioneIntermediario()[1] + " per proprio conto";
    for (int i = 0; i < intermediari.length; i++)
      out += "*" + intestazioniTipoIntermediario[intermediari[i]];
    return out;
  }

  protected String generaStringaValoriIntermediari() {
    String out = "01";
    for (int i = 0; i < intermediari.length; i++)
      out += "*" + Util.formNum(2, intermediari[i]);
    return out;
  }

  public ProfiloIntermediario getProfiloIntermediario() {
    return pi;
  }

  protected void handleException(Throwable e) {
    System.out.println("--------- ECCEZIONE NON TRATTENUTA ---------");
    e.printStackTrace(System.out);
  }

  /**
   * Runs at startup and on every radio change. Confirm is enabled only once something is selected.
   * Code "10" enables both fields, "06" only the tax code, and everything else disables both.
   */
  private void impostaMascheraDaTipoForn() {
    if (tipoForn.getValore().trim().length() == 0) {
      bottoneConfermaProfilo().setEnabled(false);
    } else {
      bottoneConfermaProfilo().setEnabled(true);
    }
    // visualizzo o oscuro i campi delle maschere.
    if (tipoForn.getValore().equals("10")) {
      if (campoCF != null)
        campoCF.setEnabled(true);
      if (numeroCAF != null)
        numeroCAF.setEnabled(true);
    } else if (tipoForn.getValore().equals("06")) {
      if (campoCF != null)
        campoCF.setEnabled(true);
      if (numeroCAF != null)
        numeroCAF.setEnabled(false);
    } else {
      if (campoCF != null)
        campoCF.setEnabled(false);
      if (numeroCAF != null)
        numeroCAF.setEnabled(false);
    }

    // After the initial load, switching type clears the typed tax code and CAF number.
    if (isEditing)
      clearDatiIntermediario();
    if (tipoForn.getValore().equals("13")) {
      // Code "13" pre-fills the tax code with a fixed value; controlla does not check it for this
      // code.
      campoCF.setValore("06363391001");
    }
    isEditing = true;
    tipoForn.repaint();
    // Uses jdUno, so this must run after initialize has created the dialog.
    jdUno.doLayout();
    jdUno.repaint();
  }

  /**
   * Copies the stored profile into the widgets; tipoForn is set first so the radio choice matches
   * the loaded data.
   */
  private void impostaProfiloIntemediario() {
    tipoForn.setValore(pi.tipoFornitore);
    if (campoPrivacyCF != null) {
      campoPrivacyCF.setValore(pi.campoPrivacyCF);
    }
    if (campoCF != null)
      campoCF.setValore(pi.cf);
    if (numeroCAF != null)
      numeroCAF.setValore(pi.ncaf);
  }

  /**
   * Both listeners and buttons are created here if absent; the window listener maps closing to
   * cancel.
   */
  private void initConnections() {
    bottoneConfermaIntermediario().addActionListener(this);
    bottoneConfermaProfilo().addActionListener(this);
    bottoneAnnullaIntermediario().addActionListener(this);
    bottoneAnnullaProfilo().addActionListener(this);
    jdUno.addWindowListener(this);
    jdUno.addComponentListener(new CompAdap());
  }

  // impedisce di ridurre il dialog sotto le dimensioni minime e lo mantiene sullo schermo
  class CompAdap extends ComponentAdapter {
    /**
     * When the user shrinks the dialog below D1_X×D1_Y it is grown back and shifted to stay on
     * screen. E.g. 300×200 with a 450×340 minimum becomes 450×340; at x=1700 on a 1920-wide
     * screen, 1700+450>1920 moves x to 1470.
     */
    public void componentResized(ComponentEvent e) {
      if (jdUno.getSize().width < D1_X || jdUno.getSize().height < D1_Y) {
        jdUno.setSize(Math.max(D1_X, jdUno.getSize().width), Math.max(D1_Y, jdUno.getSize().height));
        int winx = jdUno.getLocation().x;
        int winy = jdUno.getLocation().y;
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (jdUno.getLocation().x + jdUno.getSize().width > scrSize.width)
          winx = scrSize.width - jdUno.getSize().width;
        if (jdUno.getLocation().y + jdUno.getSize().height > scrSize.height)
          winy = scrSize.height - jdUno.getSize().height;
        if (winx != jdUno.getLocation().x || winy != jdUno.getLocation().y)
          jdUno.setLocation(winx, winy);
      }
    }
  }

  // costruttore vero e proprio
  protected void initialize() {
    // The content must be built before setSize, since disegnaDialog sets the D1_Y used here.
    App.getController().changeCardColors("system");
    isEditing = false;
    jdUno = new JDialog(App.getWindow(), "Scelta Profilo Utente", true);
    jdUno.setContentPane(disegnaDialog());
    jdUno.setSize(D1_X, D1_Y);
    jdUno.setLocationRelativeTo(App.getWindow());
    // A stored profile is edited in place, so confirming changes persistentData element 1
    // directly; a new profile is not stored there by this class.
    pi = (ProfiloIntermediario) App.getWindow().persistentData.elementAt(1);
    if (pi != null)
      impostaProfiloIntemediario();
    else
      pi = new ProfiloIntermediario();
    initConnections();
    // Reset again because tipoForn already has this class as item listener, so any change event
    // while loading the profile would have set isEditing.
    isEditing = false;
    impostaMascheraDaTipoForn();
    jdUno.validate();
    jdUno.repaint();
    App.getWindow().setWaiting(false);
    // Modal: this call blocks until dispose(), so the constructor returns only after the user has
    // confirmed or cancelled.
    jdUno.setVisible(true); // apro il dialog in modalit\u00E0 modale.
  }

  /**
   * True when code 6 is among the offered intermediary codes.
   */
  public boolean isAmmStato() {
    for (int i = 0; i < intermediari.length; i++)
      if (intermediari[i] == 6)
        return true;
    return false;
  }

  /**
   * Bit-like sum used to choose form layout and wording, e.g. {6,10,13} gives 7 and {10,13} gives
   * 6; a repeated code adds its value again.
   */
  protected int getTipologiaUtente() {
    int out = 0;
    for (int i = 0; i < intermediari.length; i++) {
      if (intermediari[i] == 6)
        ++out;
      if (intermediari[i] == 10)
        out += 2;
      if (intermediari[i] == 13)
        out += 4;
    }
    return out;
  }

  public void itemStateChanged(ItemEvent e) {
    impostaMascheraDaTipoForn();
  }

  /**
   * Copies the widgets into the profile, storing "" for each field that was not created.
   */
  private void salvaProfiloIntermediari() {
    pi.tipoFornitore = tipoForn.getValore();
    pi.campoPrivacyCF = (campoPrivacyCF != null) ? campoPrivacyCF.getValore() : "";
    pi.cf = (campoCF != null) ? campoCF.getValore() : "";
    pi.ncaf = (numeroCAF != null) ? numeroCAF.getValore() : "";
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  /**
   * Closing the window counts as a cancel; the stored profile is left unchanged.
   */
  public void windowClosing(WindowEvent e) {
    isAnnullato = true;
    jdUno.dispose();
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
