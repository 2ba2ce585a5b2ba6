/*
 * Shows a given text in a read-only, wrapping text area with a close button, sized at 12 rows by
 * 72 columns. setDisplayText replaces the text and scrolls back to its start, so one box can be
 * reused for another command line.
 */
package lorrelin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.application.Action;
import org.jdesktop.application.ResourceMap;

/**
 * Shows a command line, read-only but selectable so that it can be copied.
 */
public class LorreLinCommandLineBox extends JDialog
{

	private JTextArea txtCommandLine;

	public LorreLinCommandLineBox(Frame parent, boolean modal, String text)
	{
		// The caller decides whether the dialog blocks the parent.
		super(parent, modal);
		ResourceMap resourceMap = LorreLinApp.getApplication().getContext().getResourceMap(LorreLinCommandLineBox.class);
		setName("commandLineBox");
		setTitle(resourceMap.getString("title"));

		txtCommandLine = new JTextArea(12, 72);
		txtCommandLine.setName("txtCommandLine");
		txtCommandLine.setEditable(false);
		txtCommandLine.setLineWrap(true);

		JButton closeButton = new JButton(LorreLinApp.getApplication().getContext().getActionMap(LorreLinCommandLineBox.class, this).get("closeCommandLineBox"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);

		getContentPane().add(new JScrollPane(txtCommandLine), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(closeButton);
		setDisplayText(text);
		pack();
	}

	public void setDisplayText(String text)
	{
		txtCommandLine.setText(text);
		// Without this, the caret, and with it the scroll pane, would rest at the end of the text.
		txtCommandLine.setCaretPosition(0);
	}

	/**
	 * The action map lookup in the constructor uses this method's name.
	 */
	@Action
	public void closeCommandLineBox()
	{
		dispose();
	}
}
