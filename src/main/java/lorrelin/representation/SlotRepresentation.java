/*
 * A choice-button variant whose selection also drives command-line text fields. Picking an option
 * shows its result icon and tooltip on every button and may ask whether to overwrite non-empty
 * fields. It then notifies the controller, which can store a command line through PROP_CMD_LINE,
 * and writes that text into the fields allowed to change. Menus list every option except the
 * selected one, with a clear item added only while something is selected. The visible-elements
 * list does not filter these menus, and rebuilding keeps the selection.
 */
package lorrelin.representation;

import lorrelin.LorreLinOverwriteDialog;
import lorrelin.controller.GuiController;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class SlotRepresentation extends ChoiceButtonRepresentation
{
  /**
   * This field is static, so the last dialog answer is shared by all slot instances. It is
   * assigned only when it is not Always, so once Always is chosen the dialog is not shown again.
   */
  private static LorreLinOverwriteDialog.Overwrite overwriteOption = LorreLinOverwriteDialog.Overwrite.No;
  
  public SlotRepresentation(GuiController controller, String confirmCmdLineOverwriteMsg, JButton[] slotButtons, 
          JTextField[] slotCommandLines, JTextArea[] resultsAreas, 
          String emptyText, Icon emptyIcon, Icon emptyRolloverIcon, Icon clearIcon, Icon clearRolloverIcon)
  {
    super(controller, confirmCmdLineOverwriteMsg, slotButtons, slotCommandLines, resultsAreas, emptyText, emptyIcon, emptyRolloverIcon, clearIcon, clearRolloverIcon);
  }
  
  @Override
  public void setStringProperty(String propName, String propValue)
  {
    super.setStringProperty(propName, propValue);
    if (propName.equals(PROP_CMD_LINE))
    {
      // The selection handler and createComponents copy this into the command-line fields after
      // the controller has supplied it.
      selectedCommandLine = propValue;
    }
  }

  @Override
  protected void addMenuItem(JPopupMenu menu, final MenuOption opt)
  {
    Action action = new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        for(JButton btn:mainButtons)
        {
          btn.setIcon(opt.resultIcon);
          btn.setRolloverIcon(opt.resultIconRollover);
          btn.setToolTipText(opt.resultDescription);
        }
        selectedOption = opt;
        
        boolean ask = false;
        for(JTextField cmd:commandLines)
          ask |= !cmd.getText().isEmpty() && !cmd.getText().equals(opt.value);
        
        if (overwriteOption != LorreLinOverwriteDialog.Overwrite.Always && ask)
          overwriteOption = LorreLinOverwriteDialog.showDialog((Frame)mainButtons[0].getTopLevelAncestor());
        
        // Notifying before the write lets the controller set selectedCommandLine through
        // PROP_CMD_LINE first.
        controller.notifyRepresentationUpdate(SlotRepresentation.this);
        
        for(JTextField cmd:commandLines)
          if (cmd.getText().isEmpty() || overwriteOption == LorreLinOverwriteDialog.Overwrite.Always || overwriteOption == LorreLinOverwriteDialog.Overwrite.Yes)
          {
            try
            {
              cmd.getDocument().remove(0, cmd.getDocument().getLength());
              cmd.getDocument().insertString(0, selectedCommandLine, null);
            } catch (BadLocationException ex)
            {
              Logger.getLogger(SlotRepresentation.class.getName()).log(Level.SEVERE, null, ex);
            }
          }

        updateRepresentationComponents();
      }
    };
    action.putValue(Action.SMALL_ICON, opt.actionIcon);
    action.putValue(Action.SHORT_DESCRIPTION, opt.actionDescription);
    menu.add(action);
  }
  
  @Override
  protected void addOptionsToMenu(JPopupMenu menu)
  {
    MenuOption clrOption = null;
    for(MenuOption opt : options)
    {
      // Matching uses contains, so any id that includes "clear" is treated as the clear option.
      if (opt.id.contains(CMD_CLEAR))
      {
        clrOption = opt;
        // The registered clear item appears only while a non-clear option is selected.
        if (selectedOption != null && !selectedOption.id.contains(CMD_CLEAR))
          addMenuItem(menu, opt);
      }
      else if (!opt.equals(selectedOption))
      {
        // The selected option is left out of its own menu.
        addMenuItem(menu, opt);
      }
    }
    
    // The non-short-circuit & still gives true only when all four icons are set.
    if (clearIcon != null & clearRolloverIcon != null & emptyIcon != null & emptyRolloverIcon != null)
    {
      if (selectedOption != null)
      {
        // With no registered clear option a new one is created. Otherwise the registered one is
        // reused, and the loop above has already added it when appropriate.
        MenuOption clearOption = clrOption == null? new MenuOption(CMD_CLEAR, clearIcon, clearRolloverIcon, "Clear selection", "", false): clrOption;
        // When chosen, these result fields make the buttons show the empty icon and "No
        // selection".
        clearOption.resultDescription = "No selection";
        clearOption.resultIcon = emptyIcon;
        clearOption.resultIconRollover = emptyRolloverIcon;
        if (clrOption == null)
          addMenuItem(menu, clearOption);
      }
    }
    
    // A menu with no items is disabled, for example when the only option is the one already
    // selected.
    menu.setEnabled(menu.getSubElements().length > 0);
  }
  
  @Override
  public JComponent recreateComponents()
  {
    // Unlike the parent, this keeps selectedOption, so the rebuilt menu reflects the current
    // choice.
    for (JButton btn : mainButtons)
    {
      btn.getComponentPopupMenu().removeAll();
      addOptionsToMenu(btn.getComponentPopupMenu());
    }
    return null;
  }

  @Override
  protected JComponent createComponents()
  {
    // The first option flagged as default wins.
    MenuOption def = null;
    for(MenuOption opt : options)
    {
      if (opt.isDefault)
      {
        def = opt;
        break;
      }
    }
    
    for(JButton btn : mainButtons)
    {
      if (def == null)
      {
        // With no default, the empty icons are shown when both exist. Otherwise the first
        // registered option is displayed, and later buttons and the selection reuse it.
        if (emptyIcon != null && emptyRolloverIcon != null)
        {
          btn.setIcon(emptyIcon);
          btn.setRolloverIcon(emptyRolloverIcon);
          btn.setToolTipText(emptyText);
        }
        else
        {
          if (!options.isEmpty())
          {
            // get first image to show in button
            def = options.get(0);
            btn.setIcon(def.resultIcon);
            btn.setRolloverIcon(def.resultIconRollover);
            btn.setToolTipText(def.resultDescription);
          }
        }
      }
      else
      {
        btn.setIcon(def.resultIcon);
        btn.setRolloverIcon(def.resultIconRollover);
        btn.setToolTipText(def.resultDescription);
      }
    }
    
    // Stays null when there is no default and the empty icons exist, or when no options are
    // registered.
    selectedOption = def;
    // Notifying first lets the controller supply the command line, which the loop below copies
    // into every field without asking.
    controller.notifyRepresentationUpdate(this);

    //fill command line for each component
    for(JTextField cmd:commandLines)
    {
      cmd.setText(selectedCommandLine);
    }
    
    JPopupMenu menu = getOrCreateContextMenu();
    addOptionsToMenu(menu);
    for(JButton btn : mainButtons)
    {
      btn.setComponentPopupMenu(menu);
    }
    return null;
  }
}
