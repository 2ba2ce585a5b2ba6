package lorrelin;

import java.awt.Frame;

import javax.swing.JOptionPane;

import org.jdesktop.application.ResourceMap;

/**
 * Asks whether a slot's command line may overwrite the command line fields.
 */
public class LorreLinOverwriteDialog
{

	/**
	 * The answers, in the order of the dialog's buttons.
	 */
	public enum Overwrite
	{
		Yes, No, Always
	}

	/**
	 * Shows the modal question; closing the dialog answers No.
	 */
	public static Overwrite showDialog(Frame parent)
	{
		// The question text is kept in the view's resources, while the title and button texts are
		// kept in this class's resources.
		ResourceMap viewMap = LorreLinApp.getApplication().getContext().getResourceMap(LorreLinView.class);
		ResourceMap resourceMap = LorreLinApp.getApplication().getContext().getResourceMap(LorreLinOverwriteDialog.class);
		// Buttons are indexed by ordinal, and the returned index maps back through values().
		// Reordering the enum therefore reorders the buttons and changes which one is the default.
		Object[] answers = new Object[Overwrite.values().length];
		for (Overwrite o : Overwrite.values())
		{
			// Keys are "answer" plus the constant's name, e.g. "answerAlways".
			answers[o.ordinal()] = resourceMap.getString("answer" + o.name());
		}
		int answer = JOptionPane.showOptionDialog(parent, viewMap.getString("msgWarningOverwriteSettings"),
				resourceMap.getString("title"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, answers, answers[0]);
		// CLOSED_OPTION is -1 and would not index values(), so it is mapped to No first.
		return answer == JOptionPane.CLOSED_OPTION ? Overwrite.No : Overwrite.values()[answer];
	}
}
