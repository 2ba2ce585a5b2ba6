package lorrelin;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class LorreLinApp extends SingleFrameApplication
{

	/**
	 * At startup, create and show the main frame of the application.
	 */
	@Override
	protected void startup()
	{
		// The framework calls startup on the event dispatch thread, so the view can build its
		// Swing components here.
		show(new LorreLinView(this));
	}

	/**
	 * A convenient static getter for the application instance.
	 */
	public static LorreLinApp getApplication()
	{
		return Application.getInstance(LorreLinApp.class);
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args)
	{
		// Returns once startup has been scheduled; the window appears later, on the event thread.
		launch(LorreLinApp.class, args);
	}
}
