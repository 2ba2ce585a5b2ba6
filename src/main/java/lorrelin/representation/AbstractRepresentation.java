/*
 * Base class for representations that build their Swing components lazily and report rebuilds to a
 * controller. getRepresentationComponent builds the components through createComponents on first
 * use. updateRepresentationComponents rebuilds them through recreateComponents and then notifies
 * the controller. Id and value default to empty strings.
 */
package lorrelin.representation;

import lorrelin.controller.GuiController;

import javax.swing.JComponent;

public abstract class AbstractRepresentation implements Representation
{
  protected boolean isInitialized;
  
  protected JComponent topLevelComponent;
  
  protected GuiController controller;
  
  public AbstractRepresentation(GuiController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public JComponent getRepresentationComponent()
  {
    if (!isInitialized)
      initializeRepresentationComponents();
    return topLevelComponent;
  }
  
  @Override
  public void initializeRepresentationComponents()
  {
    topLevelComponent = createComponents();
    isInitialized = true;
  }
  
  @Override
  public void updateRepresentationComponents()
  {
    // Before the first initialization there is nothing to rebuild, and the controller is not
    // notified.
    if (!isInitialized)
      return;
    topLevelComponent = recreateComponents();
    controller.notifyRepresentationUpdate(this);
  }

  @Override
  public String getStringId()
  {
    return "";
  }

  @Override
  public String getStringValue()
  {
    return "";
  }
  
  @Override
  public abstract void setStringProperty(String propName, String propValue);
  
  
  // specialized methods for each representation
  protected abstract JComponent createComponents();
  public abstract JComponent recreateComponents();

}
