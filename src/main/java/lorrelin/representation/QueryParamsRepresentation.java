/*
 * Copies the cmd-line property into the query-parameters text field and ignores every other
 * property. No components are created, so getRepresentationComponent returns null, and after
 * initialization an update only notifies the controller.
 */
package lorrelin.representation;

import lorrelin.controller.GuiController;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class QueryParamsRepresentation extends AbstractRepresentation
{
  private JTextField txtCmdLineQueryParams;
  
  public QueryParamsRepresentation(GuiController controller, JTextField cmdLineQueryParams)
  {
    super(controller);
    this.txtCmdLineQueryParams = cmdLineQueryParams;
  }

  @Override
  public void setStringProperty(String propName, String propValue)
  {
      if (propName.equals(Representation.PROP_CMD_LINE))
          txtCmdLineQueryParams.setText(propValue);
  }

  @Override
  protected JComponent createComponents()
  {
    return null;
  }
  
  @Override
  public JComponent recreateComponents()
  {
    return null;
  }
}
