/*
 * Holds one menu choice: its id and value, a default flag, and icons and descriptions both for the
 * menu action and for showing the chosen result. The constructor copies the action icons and
 * description into the result ones.
 */
package lorrelin.representation;

import javax.swing.Icon;

public class MenuOption
{
 public String id;
 
 public Icon actionIcon;
 public Icon actionIconRollover;
 
 public Icon resultIcon;
 public Icon resultIconRollover;
 
 public String actionDescription;
 public String resultDescription;
 
 public String value;
 
 public boolean isDefault;

  public MenuOption(String id, Icon icon, Icon iconRollover, String description, String value, boolean isDefault)
  {
    this.id = id;
    this.actionIcon = icon;
    this.actionIconRollover = iconRollover;
    this.resultIcon = icon;
    this.resultIconRollover = iconRollover;
    this.actionDescription = description;
    this.resultDescription = description;
    this.value = value;
    this.isDefault = isDefault;
  }
}
