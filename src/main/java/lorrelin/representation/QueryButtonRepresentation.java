/*
 * Connects a controller to a query command-line field and a results area without building
 * components of its own. setStringProperty sends cmd-line to the field and result-text to the
 * area, and it ignores every other name.
 */
package lorrelin.representation;

import lorrelin.controller.GuiController;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class QueryButtonRepresentation extends AbstractRepresentation
{
  private JTextField cmdLineQuery;
  
  private JTextArea txtResultsArea;
  
  public QueryButtonRepresentation(GuiController controller, JTextField cmdLineQuery, JTextArea txtResultsArea)
  {
    super(controller);
    this.cmdLineQuery = cmdLineQuery;
    this.txtResultsArea = txtResultsArea;
  }

  @Override
  public JComponent recreateComponents()
  {
    return null;
  }

  @Override
  public void setStringProperty(String propName, String propValue)
  {
      if (propName.equals(Representation.PROP_CMD_LINE))
          cmdLineQuery.setText(propValue);
      else if (propName.equals(Representation.PROP_RESULTTEXT))
          txtResultsArea.setText(propValue);
  }

  @Override
  protected JComponent createComponents()
  {
    return null;
  }
  
  @Override
  public void updateRepresentationComponents()
  {
    // Once initialized, the superclass already notifies the controller, so an update then notifies
    // twice. Before initialization, only the next line notifies.
    super.updateRepresentationComponents();
    controller.notifyRepresentationUpdate(this);
  }
}
