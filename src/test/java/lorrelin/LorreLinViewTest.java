/*
 * Drives the real application end to end. It launches the application, finds components by name
 * through a recursive search, clicks menu items and buttons on the event thread, answers the modal
 * dialogs they open, and polls until fields show the expected text. Expected command lines come
 * from a separate TerrierCommandLine rather than from the view. The four tests build on each other
 * in name order: later tests rely on the choices and the Always answer given in earlier ones.
 */
package lorrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import lorrelin.terrier.TerrierCommandLine;
import lorrelin.terrier.TerrierCommandLine.CollectionType;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program as a user starts it: the real view, its slots and dialogs. The tests run in order,
 * since the slots' "Always" answer holds for the rest of the session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LorreLinViewTest
{

	/**
	 * Used only to build expected strings.
	 */
	private static final TerrierCommandLine terrier = new TerrierCommandLine("./lib", "./index", "./");
	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception
	{
		Application.launch(LorreLinApp.class, new String[0]);
		// The main frame is read on the event thread.
		SwingUtilities.invokeAndWait(() -> frame = LorreLinApp.getApplication().getMainFrame());
	}

	/**
	 * Searches depth-first by component name. The first match wins, a mismatched type throws
	 * ClassCastException, and null means no component has the name.
	 */
	private static <T extends Component> T find(Container parent, String name, Class<T> type)
	{
		for (Component c : parent.getComponents())
		{
			if (name.equals(c.getName()))
			{
				return type.cast(c);
			}
			if (c instanceof Container)
			{
				T found = find((Container) c, name, type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	private static String text(String name)
	{
		return find(frame.getContentPane(), name, JTextField.class).getText();
	}

	/**
	 * Polls up to 100 times, 100 ms apart, for about ten seconds, then asserts once more so that a
	 * failure reports the last value.
	 */
	private static void awaitEquals(String expected, Supplier<String> actual) throws InterruptedException
	{
		for (int i = 0; i < 100 && !expected.equals(actual.get()); i++)
		{
			Thread.sleep(100);
		}
		assertEquals(expected, actual.get());
	}

	/** Chooses the slot option with the given tooltip from the button's menu, on the event thread. */
	private static void choose(String button, String option)
	{
		for (MenuElement e : find(frame.getContentPane(), button, JButton.class).getComponentPopupMenu().getSubElements())
		{
			JMenuItem item = (JMenuItem) e;
			// Options are matched by tooltip, not by their visible text.
			if (option.equals(item.getToolTipText()))
			{
				// Clicked later on the event thread, because a click that opens a modal dialog
				// blocks until the dialog closes.
				SwingUtilities.invokeLater(item::doClick);
				return;
			}
		}
		fail(option + " is not offered by " + button);
	}

	private static void rightClick(String button)
	{
		JButton b = find(frame.getContentPane(), button, JButton.class);
		// A synthetic right-button click at (5, 5) inside the button, dispatched directly to it.
		SwingUtilities.invokeLater(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
	}

	/** Waits for a dialog, clicks its button with the given text and returns the dialog's texts. */
	private static String answerDialog(String answer) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
			{
				StringBuilder texts = new StringBuilder();
				// Only showing JDialogs are searched; texts collects their labels and text fields
				// and is rebuilt for every window.
				AbstractButton button = w instanceof JDialog && w.isShowing() ? collect((JDialog) w, answer, texts) : null;
				if (button != null)
				{
					SwingUtilities.invokeLater(button::doClick);
					// Waits until the dialog is gone, so the next step sees what the answer did.
					while (w.isShowing())
					{
						Thread.sleep(50);
					}
					return texts.toString();
				}
			}
			Thread.sleep(100);
		}
		fail("no dialog offers " + answer);
		// Never reached after fail; it only satisfies the compiler.
		return null;
	}

	/**
	 * Appends the texts of labels and text components in depth-first order, and returns the first
	 * button whose text equals answer, searching inside every component.
	 */
	private static AbstractButton collect(Container parent, String answer, StringBuilder texts)
	{
		AbstractButton found = null;
		for (Component c : parent.getComponents())
		{
			if (c instanceof JLabel)
			{
				texts.append(((JLabel) c).getText()).append('\n');
			}
			else if (c instanceof JTextComponent)
			{
				texts.append(((JTextComponent) c).getText()).append('\n');
			}
			else if (c instanceof AbstractButton && answer.equals(((AbstractButton) c).getText()))
			{
				found = (AbstractButton) c;
			}
			if (c instanceof Container)
			{
				AbstractButton inner = collect((Container) c, answer, texts);
				// A match found earlier in the walk is kept.
				found = found != null ? found : inner;
			}
		}
		return found;
	}

	/**
	 * Checks the layout and the defaults both tabs start with.
	 */
	@Test
	public void test1StartShowsBothTabsWithTheDefaultCommandLines() throws Exception
	{
		JTabbedPane modes = find(frame.getContentPane(), "tbpModes", JTabbedPane.class);
		assertEquals("Query", modes.getTitleAt(0));
		assertEquals("Evaluation", modes.getTitleAt(1));
		JMenuBar menus = frame.getJMenuBar();
		assertEquals("File", menus.getMenu(0).getText());
		assertEquals("Help", menus.getMenu(1).getText());
		for (String button : new String[]{"btnSlotDocSource", "btnSlotStopword", "btnSlotStemming", "btnCreateIndexQuery",
			"btnIndex", "btnSlotWeighting", "btnEnterQuery", "btnRunQuery"})
		{
			JButton b = find(frame.getContentPane(), button, JButton.class);
			assertTrue(button, b.isShowing() && b.isEnabled() && b.getWidth() > 0 && b.getHeight() > 0);
		}

		assertEquals(terrier.getCommandLineIndexing("./collections/unstructured/doc_list_de_ozon.txt", CollectionType.SimpleFile),
				text("txtCmdDocSource"));
		assertTrue(text("txtCmdDocSource").startsWith("-Dtrec.collection.class=ExtSimpleFileCollection "));
		assertEquals("-Dtermpipelines=RemoveDiacritics", text("txtCmdTermPipeline"));
		assertEquals("-Dinteractive.model=org.terrier.matching.models.TF_IDF", text("txtCmdWeighting"));
		assertEquals(terrier.getCommandLineQueryParams(false), text("txtCmdQueryParams"));

		// The evaluation fields are read after switching to the Evaluation tab; the query params
		// field is polled rather than read once.
		SwingUtilities.invokeAndWait(() -> modes.setSelectedIndex(1));
		assertEquals(terrier.getCommandLineIndexing("./collections/cranfield/doc_list.txt", CollectionType.TREC),
				text("txtCmdDocSourceEval"));
		assertEquals("-Dtrec.model=org.terrier.matching.models.BM25", text("txtCmdWeightingEval"));
		assertEquals("-Dparameter.free.expansion=false ", text("txtCmdRelFeedbackEval"));
		awaitEquals(terrier.getCommandLineEvalParams("./index") + terrier.getCommandLineEvaluation("./eval/run.res",
				"./collections/cranfield/topics.txt", "./collections/cranfield/qrels.txt"), () -> text("txtCmdQueryParamsEval"));
	}

	/**
	 * After Yes to the overwrite question, the query params hold the absolute paths of topics.txt
	 * and qrels.txt beside the custom document list.
	 */
	@Test
	public void test2EvaluationDocSourceNamesItsTopicsAndQrels() throws Exception
	{
		choose("btnSlotDocSourceEval", "Custom TREC compliant collection");
		answerDialog("Yes");
		awaitEquals(terrier.getCommandLineIndexing("./collections/custom/doc_list_custom.txt", CollectionType.TREC),
				() -> text("txtCmdDocSourceEval"));
		assertTrue(text("txtCmdQueryParamsEval").contains(" -Dtrec.topics=" + terrier.getAbsoluteFilePath("./collections/custom/topics.txt")
				+ " -Dtrec.qrels=" + terrier.getAbsoluteFilePath("./collections/custom/qrels.txt")));
	}

	/**
	 * Each right click opens a command line box; the evaluation box holds the retrieval line, then
	 * the evaluation line.
	 */
	@Test
	public void test3RightClicksShowCommandLinesAndHelpShowsAbout() throws Exception
	{
		rightClick("btnCreateIndexQuery");
		String createIndex = answerDialog("Close");
		assertTrue(createIndex, createIndex.startsWith("java ") && createIndex.contains(text("txtCmdDocSource"))
				&& createIndex.trim().endsWith("org.terrier.applications.TrecTerrier -i"));

		rightClick("btnRunQuery");
		String runQuery = answerDialog("Close");
		assertTrue(runQuery, runQuery.trim().endsWith("org.terrier.applications.InteractiveQuerying"));

		rightClick("btnRunEvaluation");
		String[] runEvaluation = answerDialog("Close").trim().split("\n");
		assertTrue(runEvaluation[0].endsWith("TrecTerrier -r") && runEvaluation[1].endsWith("TrecTerrier -e"));

		SwingUtilities.invokeLater(frame.getJMenuBar().getMenu(1).getItem(0)::doClick);
		// The first Help item opens the about box, and its labels come out as the title, then the
		// version.
		assertTrue(answerDialog("Close").startsWith("LorreLin\nVersion 1.0\n"));
	}

	@Test
	public void test4SlotChoicesAskBeforeOverwritingTheTermPipelines() throws Exception
	{
		choose("btnSlotStemming", "English stemming");
		answerDialog("Yes");
		awaitEquals("-Dtermpipelines=RemoveDiacritics,PorterStemmer", () -> text("txtCmdTermPipeline"));

		choose("btnSlotStopword", "German stopword filter");
		assertTrue(answerDialog("Yes").contains("Overwrite the command line settings"));
		String both = terrier.getCommandLineTermPipeline(true, "EnglishStemming", true, "GermanStopwords", "./collections/");
		awaitEquals(both, () -> text("txtCmdTermPipeline"));
		assertEquals(both, text("txtCmdTermPipelineEval"));

		choose("btnSlotStemming", "German stemming");
		// After No nothing changes, so there is no text to poll for, and a fixed wait is used
		// instead.
		answerDialog("No");
		Thread.sleep(500);
		assertEquals(both, text("txtCmdTermPipeline"));

		choose("btnSlotStemming", "English stemming");
		// Always is given with a choice that is already made, so the field stays as it was, and
		// the Clear below opens no dialog.
		answerDialog("Always");
		awaitEquals(both, () -> text("txtCmdTermPipeline"));
		choose("btnSlotStopword", "Clear");
		// The evaluation tab's pipeline field shows the change as well.
		awaitEquals("-Dtermpipelines=RemoveDiacritics,PorterStemmer", () -> text("txtCmdTermPipelineEval"));
	}
}
