/*
 * Lets the user pick one of several options from a popup menu shared by a set of buttons, and
 * mirrors result text into text areas. Options are registered with addOption, and only those whose
 * ids appear in the visible-elements property go into the menu. Picking an item sets or clears the
 * selection, notifies the controller and rebuilds the menus. getStringId and getStringValue expose
 * the current selection and are empty when there is none.
 */
package lorrelin.representation;

import lorrelin.controller.GuiController;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ChoiceButtonRepresentation extends AbstractRepresentation
{
  protected static final String CMD_CLEAR = "clear";
  
  protected JPopupMenu contextMenu;
  
  protected JButton[] mainButtons;
  
  protected JTextField[] commandLines;
  
  protected JTextArea[] resultsAreas;
  
  protected MenuOption selectedOption;
  
  protected List<MenuOption> options = new LinkedList<MenuOption>();
  
  protected String confirmCmdLineOverwriteMsg;
  
  protected String selectedCommandLine;

  protected String emptyText;

  /**
   * Becomes true once any option is added through the six-argument addOption with isDefault set.
   * The single-argument overload leaves it unchanged.
   */
  protected boolean hasDefault = false;
  
  protected Icon clearIcon;

  protected Icon emptyIcon;

  protected Icon clearRolloverIcon;

  protected Icon emptyRolloverIcon;
  
  /**
   * Ids allowed into the menu. The list starts empty, so no option shows until
   * PROP_VISIBLE_ELEMENTS is set.
   */
  protected List<String> visibleElements = new LinkedList<String>();
  
  public ChoiceButtonRepresentation(GuiController controller, String confirmCmdLineOverwriteMsg, JButton[] mainButtons, 
          JTextField[] commandLineFields, JTextArea[] resultsAreas, String emptyText,
          Icon emptyIcon, Icon emptyRolloverIcon, Icon clearIcon, Icon clearRolloverIcon)
  {
    super(controller);
    this.mainButtons = mainButtons;
    this.commandLines = commandLineFields;
    this.emptyText = emptyText;
    this.confirmCmdLineOverwriteMsg = confirmCmdLineOverwriteMsg;
    this.clearIcon = clearIcon;
    this.clearRolloverIcon = clearRolloverIcon;
    this.emptyIcon = emptyIcon;
    this.emptyRolloverIcon = emptyRolloverIcon;
    this.resultsAreas = resultsAreas;
    
    // Registers with the controller as soon as the fields are set, before any component exists.
    controller.controlRepresentation(this);
  }
  
  @Override
  public String getStringValue()
  {
    return selectedOption != null? selectedOption.value : "";
  }

  @Override
  public String getStringId()
  {
    return selectedOption != null? selectedOption.id : "";
  }
  
  protected void addMenuItem(JPopupMenu menu, final MenuOption opt)
  {
    Action action = new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The clear item leaves nothing selected, so getStringId then returns an empty string.
        selectedOption = opt.id.equals(CMD_CLEAR) ? null : opt;
        controller.notifyRepresentationUpdate(ChoiceButtonRepresentation.this);
        // The controller sees the new selection first. If the representation is initialized, the
        // rebuild notifies the controller a second time.
        updateRepresentationComponents();
      }
    };
    action.putValue(Action.SMALL_ICON, opt.actionIcon);
    action.putValue(Action.SHORT_DESCRIPTION, opt.actionDescription);
    menu.add(action);
  }
  
  public MenuOption addOption(String id, Icon icon, Icon iconRollover, String description, String value, boolean isDefault)
  {
    MenuOption option = new MenuOption(id, icon, iconRollover, description, value, isDefault);
    options.add(option);
    hasDefault |= isDefault;
    return option;
  }
  
  public MenuOption addOption(MenuOption option)
  {
    options.add(option);
    return option;
  }

  protected void addOptionsToMenu(JPopupMenu menu)
  {
    for(MenuOption opt : options)
    {
      // Menu order follows registration order, not the order of the visible-elements list. A
      // duplicate id in that list adds no extra item.
      if (this.visibleElements.contains(opt.id))
        addMenuItem(menu, opt);
    }
  }

  @Override
  public JComponent recreateComponents()
  {
    selectedOption = null;
    for(JButton btn : mainButtons)
    {
      // createComponents gives every button the same menu, so the menu is emptied and refilled
      // once per button and ends with a single copy of the items.
      btn.getComponentPopupMenu().removeAll();
      addOptionsToMenu(btn.getComponentPopupMenu());
    }
    return null;
  }

  @Override
  public void setStringProperty(String propName, String propValue)
  {
    if (propName.equals(PROP_VISIBLE_ELEMENTS))
    {
      // For example, "a;b" makes options a and b visible. StringTokenizer skips empty tokens, so
      // "a;;b" gives the same list.
      StringTokenizer st = new StringTokenizer(propValue,SEPARATOR);
      visibleElements.clear();
      while (st.hasMoreTokens())
      {
        String element = st.nextToken();
        visibleElements.add(element);
      }
    }
    else if (propName.equals(PROP_RESULTTEXT))
    {
      // Every results area receives the same text.
      for(JTextArea txt : resultsAreas)
      {
        txt.setText(propValue);
      }
    }
  }

  protected JPopupMenu getOrCreateContextMenu()
  {
    // The menu is created once and then shared by all buttons.
    if (contextMenu == null)
      contextMenu = new JPopupMenu();
    return contextMenu;
  }

  @Override
  protected JComponent createComponents()
  {
    JPopupMenu menu = getOrCreateContextMenu();
    addOptionsToMenu(menu);
    for(JButton btn : mainButtons)
    {
      btn.setComponentPopupMenu(menu);
    }
    return null;
  }
}
