/*
 * Defines what a controller can ask of a view: its component, initialization and updates, the
 * selected id and value, and named string properties. Property names and the ";" separator for
 * visible-element lists are shared constants.
 */
package lorrelin.representation;

import javax.swing.JComponent;

public interface Representation 
{
  public static final String PROP_CMD_LINE = "cmd-line";
  public static final String PROP_RESULTTEXT = "result-text";
  public static final String PROP_VISIBLE_ELEMENTS = "visible-elements";
  public static final String SEPARATOR = ";";
  public static final String CMD_CLEAR = "clear";
  
  public JComponent getRepresentationComponent();
  
  public void initializeRepresentationComponents();
  
  public void updateRepresentationComponents();

  public String getStringId();
  
  public String getStringValue();
  
  public void setStringProperty(String propName, String propValue);
}
