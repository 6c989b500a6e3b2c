/*
 * A Swing panel of check boxes that serves as a DataField. One box is made per "*"-separated
 * label. The layout, text side and optional titled border depend on the alignment character and
 * the box count. The value is one '1' or '0' per box in order, or "" when none is selected. Every
 * box uses one shared CheckBoxCustomUI, whose icon draws a 13-pixel box and check mark in the
 * current SetManager's colours, so colour changes follow the active set.
 */
package zallavo.IDAC.swingset;

import zallavo.IDAC.struct.DataField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class CheckPanel extends JPanel implements DataField {

  private static final long serialVersionUID = -2728544422731853040L;
	private JCheckBox checkBoxes[];
	private int boxCount=0;
	private boolean isLeftAlignment=false;
	/**
	 * Starts true and changes only through setNumeric; reported by isNumeric.
	 */
	private boolean numeric=true;
	/**
	 * Set by setValueConfirmed, which also repaints; read through isValueConfirmed.
	 */
	private boolean confirmed=false;
	private boolean acceptZero=false;   
    
	/**
	 * Created lazily by getCheckBoxCustomUI and shared by every box of every panel.
	 */
	private static CheckBoxCustomUI checkBoxCustomUI;      
    
	public static class CheckBoxCustomUI extends BasicCheckBoxUI {
		private boolean defaults_initialized = false;

		/**
		 * The icon is replaced only on the first install after construction or after an uninstall;
		 * uninstallDefaults clears the flag so the next install sets it again.
		 */
		protected void installDefaults(AbstractButton b) {
			super.installDefaults(b);
			if ( !defaults_initialized ) {
				icon = new CheckBoxCustomIcon();
				defaults_initialized = true;
			}
		}

		protected void uninstallDefaults(AbstractButton b) {
			super.uninstallDefaults(b);
			defaults_initialized = false;
		}
	}

  public static class CheckBoxCustomIcon implements Icon, Serializable {

    private static final long serialVersionUID = -6563614187984856670L;
    static final int csize = 13;

    public void paintIcon(Component c, Graphics g, int x, int y) {
    	SetManager cset = SwingSet.getCurrentSetManager();
    	AbstractButton b = (AbstractButton)c;
      ButtonModel       model = b.getModel();
      // The frame is drawn with the shade colour when the box has focus and is enabled, otherwise
      // with the face colour.
      g.setColor(b.hasFocus() && model.isEnabled() ? cset.getFormShade() : cset.getFormFace() );
      g.fill3DRect(x, y, csize, csize, false);

      // The inner fill is face while pressed and armed or when disabled. Otherwise it is the
      // highlight colour when focused, or the parent's field background.
      if ( (model.isPressed() && model.isArmed()) || !model.isEnabled() ) {
        g.setColor(cset.getFormFace());
      } else {
        g.setColor(b.hasFocus() ? cset.getFieldHighlight() : cset.getFieldBackground((JComponent)c.getParent()));
      }
      g.fillRect(x+1, y+1, csize-2, csize-2);

      if ( model.isEnabled() ) {
        g.setColor(Color.black);
      } else {
        g.setColor(cset.getFormShade());
      }

      // The check mark is drawn as overlapping one-pixel lines, with single grey pixels added as
      // shading.
      if ( model.isSelected() ) {
        // primo tratto
        g.drawLine(x+2,y+7,x+5,y+10);
        g.drawLine(x+2,y+6,x+5,y+9);
        // secondo tratto
        g.drawLine(x+2,y+5,x+5,y+8);
        // terzo tratto
        g.drawLine(x+5,y+8,x+10,y+3);

        g.drawLine(x-0+6,y-0+8,x-0+7,y-0+7);

        // leggera ombreggiatura
        g.setColor(Color.lightGray);
        g.drawRect(x-0+11,y-0+2,0,0);
        g.drawRect(x-0+ 8,y-0+6,0,0);
        g.setColor(Color.gray);
        g.drawRect(x-0+6,y-0+9,0,0);
      }
    }

    public int getIconWidth() {
      return csize;
    }

    public int getIconHeight() {
      return csize;
    }

  }
    
    
	/**
	 * Same as the five-argument constructor with acceptZero false.
	 */
	public CheckPanel(String code,String title,String labels,char alignment){
		this(code,title,labels,alignment,false);
	}

	public CheckPanel(String code,String title,String labels,char alignment,boolean acceptZero){
		super();
		this.acceptZero=acceptZero;
		setName(code);
		SetManager cset = SwingSet.getCurrentSetManager();
		super.setFont(cset.getFormFont());
		setBackground(cset.getFormFace());
		String labelsArray[] = RadioPanel.restituisciArray(labels, "*");
		boxCount=labelsArray.length;
		// 'V' stacks the boxes with text to their right, 'L' puts them in one row with text to
		// their left, and 'R' puts them in one row with text to their right. Any other character
		// keeps JPanel's default layout with text on the left.
		if(alignment=='V'){
			isLeftAlignment=true;
			setLayout(new GridLayout(boxCount,1,0,0));
		}else if(alignment=='L'){
			isLeftAlignment=false;
			setLayout(new GridLayout(1,boxCount,0,0));
		}else if(alignment=='R'){
			isLeftAlignment=true;
			setLayout(new GridLayout(1,boxCount,0,0));
		}
		aggiungiCheckButtons(labelsArray);

		// A border is set when there is more than one box, or a single box with a non-blank title;
		// && binds before ||.
		if (boxCount==1 && title.trim().length()>0 || boxCount>1)
			setBorder(new TitledBorder(null,title,TitledBorder.LEFT,TitledBorder.TOP,getFont()){
				private static final long serialVersionUID = -6143467954993141397L;
				public Insets getBorderInsets(Component c) {
					Insets sbi = super.getBorderInsets(c);
					// Three pixels are added to the left inset only when the component is wider
					// than 32 pixels.
					if(c.getSize().width>32) sbi.left += 3;
					return sbi;
				}
			}
			);
	}

	private void aggiungiCheckButtons(String labelsArray[]){
		SetManager cset = SwingSet.getCurrentSetManager();
		// Width 0 with the form font's line height, so the grid layout decides the width.
		Dimension prefSize = new Dimension(0, getFontMetrics(cset.getFormFont()).getHeight());
		checkBoxes= new JCheckBox[boxCount];
	
		for(int i=0;i<boxCount;i++){
			checkBoxes[i] = new JCheckBox(){
				private static final long serialVersionUID = -5054559864553508077L;
				// Reinstalling the shared UI on updateUI keeps the custom icon after look-and-feel
				// changes.
				public void updateUI() { setUI(CheckPanel.getCheckBoxCustomUI()); }
			};
			checkBoxes[i].setText(labelsArray[i].trim().length()==0?"":labelsArray[i]);
			checkBoxes[i].setPreferredSize(prefSize);
			checkBoxes[i].setFont(cset.getFormFont());
			checkBoxes[i].setHorizontalTextPosition(isLeftAlignment?SwingConstants.RIGHT:SwingConstants.LEFT);
			checkBoxes[i].setOpaque(false);
			add(checkBoxes[i]);
		}
	}
    
    public static CheckBoxCustomUI getCheckBoxCustomUI() {
    	if (checkBoxCustomUI==null) checkBoxCustomUI = new CheckBoxCustomUI();
    	return checkBoxCustomUI;
    }

	/**
	 * For example, three boxes with only the second checked give "010", and three unchecked boxes
	 * give "".
	 */
	public String getValore(){
		String retValue=new String("");
		boolean onlyZeros=true;
		boolean isCheckSelected;
		for(int i=0;i<boxCount;i++){
			isCheckSelected=checkBoxes[i].isSelected();
			retValue+=(isCheckSelected?"1":"0");
			if(onlyZeros && isCheckSelected) onlyZeros=false; 
		}
		return onlyZeros?"":retValue;
	}
	
	public boolean isNumeric(){
		return numeric;
	}
	public boolean isValueConfirmed(){
		return confirmed;
	}

	/**
	 * Focus goes to the first box, if there is one.
	 */
	public void requestFocus(){
		if(getComponentCount()>0)
			getComponent(0).requestFocus();
	}

	public void setEnabled(boolean enabled) {
		 for(int i=0;i<boxCount;i++)
			checkBoxes[i].setEnabled(enabled);
		// The cast assumes any border is a TitledBorder. A disabled panel greys the title, and
		// null restores the default title colour.
		TitledBorder border=(TitledBorder)getBorder();
		if(border!=null) border.setTitleColor(enabled?null:SystemColor.textInactiveText);
	   super.setEnabled(enabled);
	}
	
	public void setFont(Font font) {
		super.setFont(font);
		for(int i=0;i<boxCount;i++)
			checkBoxes[i].setFont(font);
		if(getBorder()!=null && getBorder() instanceof TitledBorder)
			((TitledBorder)getBorder()).setTitleFont(font);
		// Revalidates so new font metrics take effect.
		validate(); invalidate(); 
	}

	public void setItemListener(ItemListener l) {
		for(int i=0;i<boxCount;i++)		
			checkBoxes[i].addItemListener(l);
	}	
	
	public void setNumeric(boolean flag){
		numeric=flag;
	}
	
	/**
	 * An empty string clears every box. Otherwise the string must have at least boxCount
	 * characters, and only '1' selects a box.
	 */
	public void setValore(String newValue){
		for(int i=0;i<boxCount;i++){
			checkBoxes[i].setSelected(newValue.length()==0?false:newValue.charAt(i)=='1'); 
		}
	}
	
	public void setValueConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
		repaint();
	}

	/**
	 * Only stored and returned here.
	 */
	public boolean isAcceptZero() {
		return acceptZero;
	}


}
