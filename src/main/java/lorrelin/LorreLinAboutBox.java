/*
 * Builds a modal dialog that shows the application's title, version and description from the
 * resource map, with one close button. The button's action is the annotated closeAboutBox method,
 * which the application context's action map finds by its name.
 */
package lorrelin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Action;
import org.jdesktop.application.ResourceMap;

/**
 * The about box: the program's name, version and a one-line description, and a close button.
 */
public class LorreLinAboutBox extends JDialog
{

	public LorreLinAboutBox(Frame parent)
	{
		// Modal: while the dialog is shown, the parent frame takes no input.
		super(parent, true);
		// The application's own resources (name, version, description) are the parent of this map.
		ResourceMap resourceMap = LorreLinApp.getApplication().getContext().getResourceMap(LorreLinAboutBox.class);
		setName("aboutBox");
		setTitle(resourceMap.getString("title"));

		JLabel appTitleLabel = new JLabel(resourceMap.getString("Application.title"));
		appTitleLabel.setFont(resourceMap.getFont("appTitleLabel.font"));
		JPanel textPanel = new JPanel(new GridLayout(0, 1, 0, 6));
		textPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		textPanel.add(appTitleLabel);
		// The version string fills the placeholder of versionLabel.text.
		textPanel.add(new JLabel(resourceMap.getString("versionLabel.text", resourceMap.getString("Application.version"))));
		textPanel.add(new JLabel(resourceMap.getString("Application.description")));

		// The action name must match the @Action method below, and the button's text comes from
		// resources.
		JButton closeButton = new JButton(LorreLinApp.getApplication().getContext().getActionMap(LorreLinAboutBox.class, this).get("closeAboutBox"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);

		getContentPane().add(textPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(closeButton);
		setResizable(false);
		// Runs last, so the size fits every panel added above.
		pack();
	}

	@Action
	public void closeAboutBox()
	{
		dispose();
	}
}
