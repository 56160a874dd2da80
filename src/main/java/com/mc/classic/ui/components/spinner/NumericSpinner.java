/*
 * Pairs a caption label with a numeric JSpinner and passes each change of the spinner's value to
 * an Action as an ActionEvent whose command is IDENTIFIER and whose source is the spinner. The
 * Action also drives the component: its NAME becomes the caption, and its "enabled" property
 * enables or disables the label and spinner together. Both constructors build the label and
 * spinner first and then call init, which installs the action, the layout, the change forwarding
 * and a strict number formatter.
 */
package com.mc.classic.ui.components.spinner;

import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.NumberFormatter;

/**
 * A spinner component that restricts input to numeric values.
 *
 */
public class NumericSpinner extends JPanel implements PropertyChangeListener {

    Action m_action;
    JSpinner m_spinner;
    JLabel m_label;
    String m_caption;
    
    /**
     * Action command of forwarded events, and the key under which setAction stores this component
     * in the action's values, so a handler can reach the spinner through the action.
     */
    public static final String IDENTIFIER = "NumericSpinner";

    protected EventListenerList listenerList = new EventListenerList();

    public NumericSpinner(int value, int minimum, int maximum, 
                          int stepSize, AbstractAction action) {
        m_label = new JLabel();
        m_spinner = new JSpinner(new SpinnerNumberModel(value, minimum, 
                                                        maximum, stepSize));
        init(action);
    }

    public NumericSpinner(double value, double minimum, double maximum, 
                          double stepSize, AbstractAction action) {
        m_label = new JLabel();
        m_spinner = new JSpinner(new SpinnerNumberModel(value, minimum, 
                                                        maximum, stepSize));
        init(action);
    }

    /**
     * Must run after m_spinner exists, because it reads the spinner's editor. The layout has a
     * preferred-width label column, a 5-pixel gap and a 40-pixel spinner column, all in one row.
     */
    private void init(AbstractAction action) {
        setAction(action);
        setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED,
						     5d,
						     40d },
						   { TableLayout.PREFERRED } }));
        add(m_label, "0, 0");
        add(m_spinner, "2, 0");
        // Sends each model change to whatever m_action holds at that moment, so replacing the
        // action through setAction redirects later events.
        m_spinner.addChangeListener(new ChangeListener(){
		@Override
		public void stateChanged(ChangeEvent e) {
		    ActionEvent ae = new ActionEvent(e.getSource(),
						     ActionEvent.ACTION_FIRST,
						     NumericSpinner.IDENTIFIER);
		    m_action.actionPerformed(ae);
		}
	    });
        // Disallowing invalid edits makes the text field refuse keystrokes that would leave text
        // the formatter cannot turn into a valid value.
        NumberFormatter formatter = (NumberFormatter)
            getEditor().getTextField().getFormatter();
        formatter.setAllowsInvalid(false);
    }
    
    public JSpinner.NumberEditor getEditor() {
        return (JSpinner.NumberEditor) m_spinner.getEditor();
    }
    
    public SpinnerNumberModel getModel() {
        return (SpinnerNumberModel) m_spinner.getModel();
    }
    
    public void setMinimum(int min) {
        getModel().setMinimum(min);
    }
    
    public void setMaximum(int max) {
        getModel().setMaximum(max);
    }
    
    public void setStepSize(int stepSize) {
        getModel().setStepSize(stepSize);
    }
    
    public void setValue(int value) {
        getModel().setValue(value);
    }
    
    public void setMinimum(double min) {
        getModel().setMinimum(min);
    }
    
    public void setMaximum(double max) {
        getModel().setMaximum(max);
    }
    
    public void setStepSize(double stepSize) {
        getModel().setStepSize(stepSize);
    }
    
    public void setValue(double value) {
        getModel().setValue(value);
    }
    
    /**
     * Holds an Integer after the int constructor and a Double after the double one, unless a
     * setter of the other type has since stored a different Number.
     */
    public Number getValue() {
        return (Number) getModel().getValue();
    }
    
    public void setCaption(String caption) {
        m_label.setText(caption);
        repaint();
    }
    
    public Action getAction() {
	return m_action;
    }

    /**
     * Passing the current action again does nothing, so the listener is never added twice. A new
     * action is tagged with this component, watched for property changes and has its name copied
     * to the caption, and only then does the old action stop being watched.
     */
    public void setAction(Action action) {
        Action oldValue = getAction();
	if (m_action == null || !m_action.equals(action)) {
	    m_action = action;
	    m_action.putValue(NumericSpinner.IDENTIFIER, this);
	    m_action.addPropertyChangeListener(this);
	    configurePropertiesFromAction(m_action);
	    if (oldValue != null) {
	        oldValue.removePropertyChangeListener(this);
            }
	}
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
	String propertyName = e.getPropertyName();
	// Only the enabled property is mirrored, and its new value is cast to Boolean.
	if(propertyName.equals("enabled")) {
	    Boolean enabledState = (Boolean)e.getNewValue();
	    m_label.setEnabled(enabledState.booleanValue());
	    m_spinner.setEnabled(enabledState.booleanValue());
	    repaint();
	}
    }

    /**
     * Override to copy more properties from the action; here the NAME value, cast to String,
     * becomes the label text.
     */
    protected void configurePropertiesFromAction(Action action) {
        setCaption((String)action.getValue(Action.NAME));
    }

}
