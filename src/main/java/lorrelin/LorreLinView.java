/*
 * Builds the main window of a desktop tool that drives the Terrier search engine through command
 * lines. The Query tab indexes a chosen document collection and runs single queries; the
 * Evaluation tab indexes a test collection, runs an evaluation and plots precision against recall.
 * The constructor lays out the Swing components, connects the status bar to the application's task
 * monitor, and creates the slot controllers, whose representations fill the settings text fields.
 * Index creation and evaluation run as background Tasks built from those text fields, while
 * right-clicking the run and index buttons shows the assembled command line instead. Controllers
 * only exist once setUpRepresentations has run, so anything that reads them must come after it.
 */
package lorrelin;

import lorrelin.controller.CollectionSlotController;
import lorrelin.controller.EvalController;
import lorrelin.controller.GuiController;
import lorrelin.controller.IndexLoaderGuiController;
import lorrelin.controller.QueryController;
import lorrelin.controller.QueryParamsController;
import lorrelin.controller.RelFeedbackSlotController;
import lorrelin.controller.TermPipelineSlotController;
import lorrelin.controller.WeightingSlotController;
import lorrelin.representation.ChoiceButtonRepresentation;
import lorrelin.representation.QueryButtonRepresentation;
import lorrelin.representation.QueryParamsRepresentation;
import lorrelin.representation.SlotRepresentation;
import lorrelin.terrier.TerrierCommandLine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.DefaultXYDataset;

/**
 * The application's main frame.
 */
public class LorreLinView extends FrameView
{

	public static final String OPT_DOCSRC_TREC = "docsource";

	public static final String SLOT_WEIGHTING = "weighting";
	public static final String SLOT_RELFEEDBACK = "relfeedback";

	/**
	 * Runs single queries and builds the query and index command lines; index creation for both
	 * tabs also goes through it, from ActionCreateIndexTask.
	 */
	private QueryController queryController;
	/**
	 * Supplies the query parameter text shown in txtCmdQueryParams, and is handed to both
	 * weighting slot controllers so they share one parameter source.
	 */
	private QueryParamsController queryParamController;
	/**
	 * Builds and runs evaluations against the fixed run file and index paths given at
	 * construction, and turns the raw evaluation output into chart data for
	 * ActionRunEvaluationTask.
	 */
	private EvalController evalController;
	/**
	 * Its usesQueryExpansion answer is passed into every evaluation run and command line, and also
	 * decides whether the feedback setting joins a chart series name.
	 */
	private RelFeedbackSlotController relController;
	/**
	 * Drives the index load, show and delete choices; it is told about indexButton after each
	 * successful index build so the choices can be refreshed.
	 */
	private IndexLoaderGuiController indexController;

	/**
	 * Kept so ActionCreateIndexTask.succeeded can pass it to indexController and rebuild its
	 * buttons once a new index exists.
	 */
	private ChoiceButtonRepresentation indexButton;

	/**
	 * The single precision-recall chart; its dataset starts out null and is created by the first
	 * successful evaluation or after the chart's Clear menu item.
	 */
	private JFreeChart chart;

	/**
	 * Created on first use and then reused, so later calls only replace the text it displays.
	 */
	private LorreLinCommandLineBox cmdBox;

	/**
	 * Held as a field, unlike the query-tab weighting controller, because its config string is
	 * part of every chart series name.
	 */
	private WeightingSlotController evalWeightingController;
	/**
	 * Collection controller for the Query tab; kept apart from evalCollSlotController so the two
	 * tabs can hold different collection choices.
	 */
	private CollectionSlotController collSlotController;
	/**
	 * One term pipeline controller shared by the stopword and stemming slots of both tabs and by
	 * the index loader.
	 */
	private TermPipelineSlotController termPipelineController;
	/**
	 * Collection controller for the Evaluation tab; evalController is built on it and its config
	 * string starts each chart series name.
	 */
	private CollectionSlotController evalCollSlotController;

	/**
	 * Order matters here: components must exist before the status bar code touches its labels and
	 * before the representations bind to buttons and fields, and the controllers must exist before
	 * the query parameters are loaded and before the advanced settings state is applied at the
	 * end.
	 */
	@SuppressWarnings("empty-statement")
	public LorreLinView(SingleFrameApplication app)
	{
		super(app);

		//Set up swing components.
		initComponents();

		//Size the frame to fit its components.
		getFrame().pack();


		///initialize status bar
		ResourceMap resourceMap = getResourceMap();
		// Delay in milliseconds, read from the resource map, after which a status message is
		// cleared again.
		int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");

		// Clears the status text once the delay passes; with repeats off it fires a single time
		// after each restart, so a new message always gets the full delay.
		messageTimer = new Timer(messageTimeout, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				statusMessageLabel.setText("");
			}
		});
		messageTimer.setRepeats(false);
		// Frame interval in milliseconds for the busy animation; the loop below loads one icon per
		// array slot, so the resources must provide keys StatusBar.busyIcons[0] up to one less
		// than the array length.
		int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
		for (int i = 0; i < busyIcons.length; i++)
		{
			busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
		}
		busyIconTimer = new Timer(busyAnimationRate, new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Cycles through the icons with wraparound: with 15 icons, index 14 becomes (14 +
				// 1) % 15 = 0 and the animation starts over.
				busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
				statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
			}
		});
		// Icon shown whenever no task is running; the progress bar stays hidden until a task
		// reports that it has started.
		idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
		statusAnimationLabel.setIcon(idleIcon);
		progressBar.setVisible(false);

		// connecting action tasks to status bar via TaskMonitor
		TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
		// Maps the task monitor's property changes onto the status bar: started shows the
		// animation and a busy bar, done restores the idle state, message shows text, and progress
		// switches the bar to a real percentage.
		taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener()
		{

			public void propertyChange(java.beans.PropertyChangeEvent evt)
			{
				String propertyName = evt.getPropertyName();
				if ("started".equals(propertyName))
				{
					// The animation is reset only when it is not already running, so a second task
					// starting mid-run does not jump back to the first frame.
					if (!busyIconTimer.isRunning())
					{
						statusAnimationLabel.setIcon(busyIcons[0]);
						busyIconIndex = 0;
						busyIconTimer.start();
					}
					// The bar stays indeterminate until a progress event arrives with an actual
					// value.
					progressBar.setVisible(true);
					progressBar.setIndeterminate(true);
				}
				else if ("done".equals(propertyName))
				{
					// Stops the animation, hides the bar and resets its value to 0, so the next
					// task starts from an empty bar.
					busyIconTimer.stop();
					statusAnimationLabel.setIcon(idleIcon);
					progressBar.setVisible(false);
					progressBar.setValue(0);
				}
				else if ("message".equals(propertyName))
				{
					// A null message becomes empty text; restarting the timer gives each new
					// message the full timeout before it is cleared.
					String text = (String) (evt.getNewValue());
					statusMessageLabel.setText((text == null) ? "" : text);
					messageTimer.restart();
				}
				else if ("progress".equals(propertyName))
				{
					// Task progress arrives as a percentage from 0 to 100, which fits the bar's
					// default range: setProgress(0, 0, 1) reports 0 and setProgress(1, 0, 1)
					// reports 100.
					int value = (Integer) (evt.getNewValue());
					progressBar.setVisible(true);
					progressBar.setIndeterminate(false);
					progressBar.setValue(value);
				}
			}
		});

		//Initialize our representation mechanism for command line.
		final TerrierCommandLine terrier = new TerrierCommandLine("./lib", "./index", "./");

		//Set up representations.
		setUpRepresentations(terrier);

		//Load query params.
		queryParamController.showQueryParams("./index");

		//set up and show Precision Recall Plot.
		setUpEvalChart();

		// Applies the checkbox's current state once at start-up; the handler never reads its
		// event, so null is accepted, and while the box is unselected the advanced fields and the
		// evaluation settings panel stay hidden.
		showAdvSettingsMenuCheckboxStateChanged(null);
	}

	@Action
	public void showAboutBox()
	{
		// The about box is built on first request and reused afterwards, placed relative to the
		// main frame.
		if (aboutBox == null)
		{
			JFrame mainFrame = LorreLinApp.getApplication().getMainFrame();
			aboutBox = new LorreLinAboutBox(mainFrame);
			aboutBox.setLocationRelativeTo(mainFrame);
		}
		// Shown through the application object so the framework handles the window, rather than by
		// calling setVisible directly.
		LorreLinApp.getApplication().show(aboutBox);
	}

	public void showCommandLineBox(String cmd)
	{
		// The first call builds the dialog with the command text; later calls only swap in the new
		// text before showing it again.
		if (cmdBox == null)
		{
			JFrame mainFrame = LorreLinApp.getApplication().getMainFrame();
			cmdBox = new LorreLinCommandLineBox(mainFrame, true, cmd);
			cmdBox.setLocationRelativeTo(mainFrame);
		}
		else
		{
			cmdBox.setDisplayText(cmd);
		}
		LorreLinApp.getApplication().show(cmdBox);
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		// Creates every component first and configures them afterwards, because the layouts and
		// listeners below refer to components that would otherwise still be null.
		mainPanel = new JPanel();
		tbpModes = new JTabbedPane();
		pnlQuery = new JPanel();
		pnlSourceQuery = new JPanel();
		btnSlotDocSource = new JButton();
		pnlIndexing = new JPanel();
		btnSlotStopword = new JButton();
		btnSlotStemming = new JButton();
		pnlIndex = new JPanel();
		btnIndex = new JButton();
		pnlWeightingQuery = new JPanel();
		btnEnterQuery = new JButton();
		btnSlotWeighting = new JButton();
		btnRunQuery = new JButton();
		btnCreateIndexQuery = new JButton();
		pnlResultsQuery = new JPanel();
		jScrollPane1 = new JScrollPane();
		txtQueryResults = new JTextArea();
		pnlSettingsQuery = new JPanel();
		lblDocSource = new JLabel();
		txtCmdDocSource = new JTextField();
		lblIndexing = new JLabel();
		txtCmdTermPipeline = new JTextField();
		lblWeighting = new JLabel();
		txtCmdWeighting = new JTextField();
		txtCmdQuery = new JTextField();
		lblQuery = new JLabel();
		lblQueryParams = new JLabel();
		txtCmdQueryParams = new JTextField();
		pnlEvaluation = new JPanel();
		pnlSourceEval = new JPanel();
		btnSlotDocSourceEval = new JButton();
		pnlIndexingEval = new JPanel();
		btnSlotStopwordEval = new JButton();
		btnSlotStemmingEval = new JButton();
		btnCreateIndexEval = new JButton();
		pnlIndexEval = new JPanel();
		btnIndexEval = new JButton();
		pnlFeedbackEval = new JPanel();
		btnSlotRelFeedbackEval = new JButton();
		pnlSettingsEval = new JPanel();
		lblDocSourceEval = new JLabel();
		txtCmdDocSourceEval = new JTextField();
		lblIndexingEval = new JLabel();
		txtCmdTermPipelineEval = new JTextField();
		lblWeightingEval = new JLabel();
		txtCmdWeightingEval = new JTextField();
		lblRelFeedbackEval = new JLabel();
		txtCmdRelFeedbackEval = new JTextField();
		lblParamsEval = new JLabel();
		txtCmdQueryParamsEval = new JTextField();
		pnlWeightingEval = new JPanel();
		btnSlotWeightingEval = new JButton();
		btnRunEvaluation = new JButton();
		tbpEvaluation = new JTabbedPane();
		pnlEvaluationResults = new JPanel();
		jScrollPane2 = new JScrollPane();
		txtEvalResults = new JTextArea();
		pnlVisualization = new JPanel();
		menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu();
		JMenuItem exitMenuItem = new JMenuItem();
		showAdvSettingsMenuCheckbox = new JCheckBoxMenuItem();
		JMenu helpMenu = new JMenu();
		JMenuItem aboutMenuItem = new JMenuItem();
		statusPanel = new JPanel();
		JSeparator statusPanelSeparator = new JSeparator();
		statusMessageLabel = new JLabel();
		statusAnimationLabel = new JLabel();
		progressBar = new JProgressBar();
		pumSelectDocSource = new JPopupMenu();

		// Minimum size of 614 by 560 pixels for the content area; resizing it triggers
		// mainPanelComponentResized, which recomputes the tab pane bounds.
		mainPanel.setMinimumSize(new Dimension(614, 560));
		mainPanel.setName("mainPanel"); // NOI18N
		mainPanel.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent evt)
			{
				mainPanelComponentResized(evt);
			}
		});

		// Texts, tooltips, icons and fonts below are all looked up in this view's resource map by
		// key, so renaming a key requires the same change in the resource files.
		ResourceMap resourceMap = Application.getInstance(LorreLinApp.class).getContext().getResourceMap(LorreLinView.class);
		tbpModes.setToolTipText(resourceMap.getString("tbpModes.toolTipText")); // NOI18N
		tbpModes.setName("tbpModes"); // NOI18N

		pnlQuery.setToolTipText(resourceMap.getString("pnlQuery.toolTipText")); // NOI18N
		pnlQuery.setName("pnlQuery"); // NOI18N

		// The border keys and the component name both use the pnlIndexing2 prefix rather than the
		// field name, so the key names and the name string have to change together.
		pnlSourceQuery.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing2.border.titleFont"))); // NOI18N
		pnlSourceQuery.setName("pnlIndexing2"); // NOI18N

		// Holds the Actions built from this view's @Action methods, looked up by method name, such
		// as actionCreateIndexQuery and actionRunEvaluation.
		ActionMap actionMap = Application.getInstance(LorreLinApp.class).getContext().getActionMap(LorreLinView.class, this);
		// setAction comes first because it copies the Action's own text and icon onto the button;
		// the explicit setIcon and setText calls that follow then replace them with this button's
		// resources.
		btnSlotDocSource.setAction(actionMap.get("PopupSelectDocSource")); // NOI18N
		btnSlotDocSource.setIcon(resourceMap.getIcon("btnSlotDocSource.icon")); // NOI18N
		btnSlotDocSource.setText(resourceMap.getString("btnSlotDocSource.text")); // NOI18N
		btnSlotDocSource.setToolTipText(resourceMap.getString("btnSlotDocSource.toolTipText")); // NOI18N
		btnSlotDocSource.setBorder(null);
		// The doc source, weighting and feedback slot buttons of both tabs all start with this
		// same shared popup menu.
		btnSlotDocSource.setComponentPopupMenu(pumSelectDocSource);
		btnSlotDocSource.setContentAreaFilled(false);
		btnSlotDocSource.setFocusPainted(false);
		btnSlotDocSource.setName("btnSlotDocSource"); // NOI18N
		btnSlotDocSource.setRolloverIcon(resourceMap.getIcon("btnSlotDocSource.rolloverIcon")); // NOI18N
		// Any mouse click goes through selectorButtonMouseClicked, which opens whatever popup menu
		// the button carries at that moment at the click position.
		btnSlotDocSource.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlSourceQueryLayout = new GroupLayout(pnlSourceQuery);
		pnlSourceQuery.setLayout(pnlSourceQueryLayout);
		pnlSourceQueryLayout.setHorizontalGroup(
			pnlSourceQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSourceQueryLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotDocSource)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlSourceQueryLayout.setVerticalGroup(
			pnlSourceQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSourceQueryLayout.createSequentialGroup()
			.addComponent(btnSlotDocSource)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlIndexing.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing.border.titleFont"))); // NOI18N
		pnlIndexing.setName("pnlIndexing"); // NOI18N

		// The stopword and stemming buttons get neither an Action nor a popup here; they rely on
		// the same click handler as the other slot buttons.
		btnSlotStopword.setIcon(resourceMap.getIcon("btnSlotStopword.icon")); // NOI18N
		btnSlotStopword.setToolTipText(resourceMap.getString("btnSlotStopword.toolTipText")); // NOI18N
		btnSlotStopword.setBorder(null);
		btnSlotStopword.setContentAreaFilled(false);
		btnSlotStopword.setFocusPainted(false);
		btnSlotStopword.setName("btnSlotStopword"); // NOI18N
		btnSlotStopword.setRolloverIcon(resourceMap.getIcon("btnSlotStopword.rolloverIcon")); // NOI18N
		btnSlotStopword.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		btnSlotStemming.setIcon(resourceMap.getIcon("btnSlotStemming.icon")); // NOI18N
		btnSlotStemming.setToolTipText(resourceMap.getString("btnSlotStemming.toolTipText")); // NOI18N
		btnSlotStemming.setBorder(null);
		btnSlotStemming.setContentAreaFilled(false);
		btnSlotStemming.setFocusPainted(false);
		btnSlotStemming.setName("btnSlotStemming"); // NOI18N
		btnSlotStemming.setRolloverIcon(resourceMap.getIcon("btnSlotStemming.rolloverIcon")); // NOI18N
		btnSlotStemming.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlIndexingLayout = new GroupLayout(pnlIndexing);
		pnlIndexing.setLayout(pnlIndexingLayout);
		// The stretchable gap with a preferred width of 31 pushes the stemming button to the right
		// edge as the panel widens.
		pnlIndexingLayout.setHorizontalGroup(
			pnlIndexingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexingLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotStopword)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
			.addComponent(btnSlotStemming)
			.addContainerGap())
		);
		pnlIndexingLayout.setVerticalGroup(
			pnlIndexingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexingLayout.createSequentialGroup()
			.addGroup(pnlIndexingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(btnSlotStopword)
			.addComponent(btnSlotStemming))
			.addContainerGap(12, Short.MAX_VALUE))
		);

		pnlIndex.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndex.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndex.border.titleFont"))); // NOI18N
		pnlIndex.setName("pnlIndex"); // NOI18N

		btnIndex.setIcon(resourceMap.getIcon("btnIndex.icon")); // NOI18N
		btnIndex.setToolTipText(resourceMap.getString("btnIndex.toolTipText")); // NOI18N
		btnIndex.setBorder(null);
		btnIndex.setContentAreaFilled(false);
		btnIndex.setFocusPainted(false);
		btnIndex.setName("btnIndex"); // NOI18N
		btnIndex.setRolloverIcon(resourceMap.getIcon("btnIndex.rolloverIcon")); // NOI18N
		btnIndex.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlIndexLayout = new GroupLayout(pnlIndex);
		pnlIndex.setLayout(pnlIndexLayout);
		pnlIndexLayout.setHorizontalGroup(
			pnlIndexLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnIndex)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlIndexLayout.setVerticalGroup(
			pnlIndexLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexLayout.createSequentialGroup()
			.addComponent(btnIndex)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlWeightingQuery.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlWeightingQuery.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlWeightingQuery.border.titleFont"))); // NOI18N
		pnlWeightingQuery.setName("pnlWeightingQuery"); // NOI18N

		// Clicking this button asks for a query text in a dialog, via btnQuery_Clicked, and hands
		// it to the query controller.
		btnEnterQuery.setIcon(resourceMap.getIcon("btnEnterQuery.icon")); // NOI18N
		btnEnterQuery.setToolTipText(resourceMap.getString("btnEnterQuery.toolTipText")); // NOI18N
		btnEnterQuery.setBorder(null);
		btnEnterQuery.setContentAreaFilled(false);
		btnEnterQuery.setFocusPainted(false);
		btnEnterQuery.setName("btnEnterQuery"); // NOI18N
		btnEnterQuery.setRolloverIcon(resourceMap.getIcon("btnEnterQuery.rolloverIcon")); // NOI18N
		btnEnterQuery.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				btnQuery_Clicked(evt);
			}
		});

		// Starts with the same Action and shared popup as the doc source button.
		btnSlotWeighting.setAction(actionMap.get("PopupSelectDocSource")); // NOI18N
		btnSlotWeighting.setIcon(resourceMap.getIcon("btnSlotWeighting.icon")); // NOI18N
		btnSlotWeighting.setToolTipText(resourceMap.getString("btnSlotWeighting.toolTipText")); // NOI18N
		btnSlotWeighting.setBorder(null);
		btnSlotWeighting.setComponentPopupMenu(pumSelectDocSource);
		btnSlotWeighting.setContentAreaFilled(false);
		btnSlotWeighting.setFocusPainted(false);
		btnSlotWeighting.setName("btnSlotWeighting"); // NOI18N
		btnSlotWeighting.setRolloverIcon(resourceMap.getIcon("btnSlotWeighting.rolloverIcon")); // NOI18N
		btnSlotWeighting.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		// Has no Action, so every click runs btnRunQueryMouseClicked, which tells a left click
		// from a right click.
		btnRunQuery.setIcon(resourceMap.getIcon("btnRunQuery.icon")); // NOI18N
		btnRunQuery.setToolTipText(resourceMap.getString("btnRunQuery.toolTipText")); // NOI18N
		btnRunQuery.setBorder(null);
		btnRunQuery.setFocusPainted(false);
		btnRunQuery.setName("btnRunQuery"); // NOI18N
		btnRunQuery.setRolloverIcon(resourceMap.getIcon("btnRunQuery.rolloverIcon")); // NOI18N
		btnRunQuery.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				btnRunQueryMouseClicked(evt);
			}
		});

		GroupLayout pnlWeightingQueryLayout = new GroupLayout(pnlWeightingQuery);
		pnlWeightingQuery.setLayout(pnlWeightingQueryLayout);
		pnlWeightingQueryLayout.setHorizontalGroup(
			pnlWeightingQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlWeightingQueryLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotWeighting)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(btnEnterQuery)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
			.addComponent(btnRunQuery)
			.addContainerGap())
		);
		pnlWeightingQueryLayout.setVerticalGroup(
			pnlWeightingQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlWeightingQueryLayout.createSequentialGroup()
			.addGroup(pnlWeightingQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(btnSlotWeighting)
			.addComponent(btnEnterQuery)
			.addComponent(btnRunQuery))
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// A left click fires the bound Action, which returns a Task that the framework runs in the
		// background; the mouse listener added below only reacts to the right button.
		btnCreateIndexQuery.setAction(actionMap.get("actionCreateIndexQuery")); // NOI18N
		btnCreateIndexQuery.setIcon(resourceMap.getIcon("btnCreateIndexQuery.icon")); // NOI18N
		btnCreateIndexQuery.setText(resourceMap.getString("btnCreateIndexQuery.text")); // NOI18N
		btnCreateIndexQuery.setToolTipText(resourceMap.getString("btnCreateIndexQuery.toolTipText")); // NOI18N
		btnCreateIndexQuery.setBorder(null);
		btnCreateIndexQuery.setFocusPainted(false);
		btnCreateIndexQuery.setName("btnCreateIndexQuery"); // NOI18N
		btnCreateIndexQuery.setRolloverIcon(resourceMap.getIcon("btnCreateIndexQuery.rolloverIcon")); // NOI18N
		btnCreateIndexQuery.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				btnCreateIndexQueryMouseClicked(evt);
			}
		});

		pnlResultsQuery.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlResultsQuery.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlResultsQuery.border.titleFont"))); // NOI18N
		pnlResultsQuery.setName("pnlResultsQuery"); // NOI18N

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		txtQueryResults.setColumns(20);
		txtQueryResults.setRows(5);
		txtQueryResults.setName("txtQueryResults"); // NOI18N
		// Query results appear in this text area, which the scroll pane wraps so long result lists
		// can scroll.
		jScrollPane1.setViewportView(txtQueryResults);

		GroupLayout pnlResultsQueryLayout = new GroupLayout(pnlResultsQuery);
		pnlResultsQuery.setLayout(pnlResultsQueryLayout);
		pnlResultsQueryLayout.setHorizontalGroup(
			pnlResultsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlResultsQueryLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
			.addContainerGap())
		);
		pnlResultsQueryLayout.setVerticalGroup(
			pnlResultsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlResultsQueryLayout.createSequentialGroup()
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
			.addContainerGap())
		);

		pnlSettingsQuery.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlSettingsQuery.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlSettingsQuery.border.titleFont"))); // NOI18N
		pnlSettingsQuery.setName("pnlSettingsQuery"); // NOI18N

		lblDocSource.setText(resourceMap.getString("lblDocSource.text")); // NOI18N
		lblDocSource.setName("lblDocSource"); // NOI18N

		// Starts with the text from resources; the slot representations and later user input
		// replace it, and its content becomes the first part of the index command.
		txtCmdDocSource.setText(resourceMap.getString("txtCmdDocSource.text")); // NOI18N
		txtCmdDocSource.setName("txtCmdDocSource"); // NOI18N

		lblIndexing.setText(resourceMap.getString("lblIndexing.text")); // NOI18N
		lblIndexing.setName("lblIndexing"); // NOI18N

		txtCmdTermPipeline.setText(resourceMap.getString("txtCmdTermPipeline.text")); // NOI18N
		txtCmdTermPipeline.setName("txtCmdTermPipeline"); // NOI18N

		lblWeighting.setText(resourceMap.getString("lblWeighting.text")); // NOI18N
		lblWeighting.setName("lblWeighting"); // NOI18N

		txtCmdWeighting.setText(resourceMap.getString("txtCmdWeighting.text")); // NOI18N
		txtCmdWeighting.setName("txtCmdWeighting"); // NOI18N

		// Starts empty and is filled through the query button representation, which is bound to
		// this field.
		txtCmdQuery.setName("txtCmdQuery"); // NOI18N

		// Label text and name use the jLabel6 resource keys, not the field name.
		lblQuery.setText(resourceMap.getString("jLabel6.text")); // NOI18N
		lblQuery.setName("jLabel6"); // NOI18N

		lblQueryParams.setText(resourceMap.getString("lblQueryParams.text")); // NOI18N
		lblQueryParams.setName("lblQueryParams"); // NOI18N

		txtCmdQueryParams.setName("txtCmdQueryParams"); // NOI18N

		// The labels share one column that does not stretch, then come an 18 pixel gap and a
		// column of text fields with a preferred width of 555 that take up any extra width.
		GroupLayout pnlSettingsQueryLayout = new GroupLayout(pnlSettingsQuery);
		pnlSettingsQuery.setLayout(pnlSettingsQueryLayout);
		pnlSettingsQueryLayout.setHorizontalGroup(
			pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSettingsQueryLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addComponent(lblQuery, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
			.addComponent(lblQueryParams, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(lblWeighting, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(lblIndexing, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(lblDocSource, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(18, 18, 18)
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(txtCmdQueryParams, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdTermPipeline, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdWeighting, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdQuery, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdDocSource, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE))
			.addContainerGap())
		);
		// Each row aligns its label and text field on their text baseline; the text fields are
		// kept at their preferred height.
		pnlSettingsQueryLayout.setVerticalGroup(
			pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSettingsQueryLayout.createSequentialGroup()
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblDocSource)
			.addComponent(txtCmdDocSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblIndexing)
			.addComponent(txtCmdTermPipeline, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblWeighting)
			.addComponent(txtCmdWeighting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(txtCmdQueryParams, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(lblQueryParams))
			.addGap(8, 8, 8)
			.addGroup(pnlSettingsQueryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblQuery)
			.addComponent(txtCmdQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// A row of slot panels and the create-index button on top, with the settings panel and the
		// results panel stretched below it.
		GroupLayout pnlQueryLayout = new GroupLayout(pnlQuery);
		pnlQuery.setLayout(pnlQueryLayout);
		pnlQueryLayout.setHorizontalGroup(
			pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlQueryLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(pnlResultsQuery, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlSettingsQuery, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(pnlQueryLayout.createSequentialGroup()
			.addComponent(pnlSourceQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlIndexing, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(btnCreateIndexQuery)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(92, 92, 92)
			.addComponent(pnlWeightingQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);

		// The create-index button is aligned against the bottom of the top row with a 29 pixel
		// gap, and the results panel takes up any extra height.
		pnlQueryLayout.setVerticalGroup(
			pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlQueryLayout.createSequentialGroup()
			.addGroup(pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addGroup(pnlQueryLayout.createSequentialGroup()
			.addGap(11, 11, 11)
			.addGroup(pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(pnlWeightingQuery, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(pnlIndex, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(GroupLayout.Alignment.LEADING, pnlQueryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
			.addComponent(pnlSourceQuery, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlIndexing, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED))
			.addGroup(GroupLayout.Alignment.TRAILING, pnlQueryLayout.createSequentialGroup()
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(btnCreateIndexQuery)
			.addGap(29, 29, 29)))
			.addComponent(pnlSettingsQuery, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlResultsQuery, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addContainerGap())
		);

		// The Query tab is added first, so it opens as the selected tab.
		tbpModes.addTab(resourceMap.getString("pnlQuery.TabConstraints.tabTitle"), pnlQuery); // NOI18N

		pnlEvaluation.setToolTipText(resourceMap.getString("pnlEvaluation.toolTipText")); // NOI18N
		pnlEvaluation.setEnabled(false);
		pnlEvaluation.setName("pnlEvaluation"); // NOI18N
		// Each time the Evaluation tab is shown, its query parameter field is refilled from the
		// evaluation controller.
		pnlEvaluation.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent evt)
			{
				pnlEvaluation_OnShow(evt);
			}
		});

		// Border keys and name use the pnlIndexing9 prefix, not the field name.
		pnlSourceEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing9.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing9.border.titleFont"))); // NOI18N
		pnlSourceEval.setName("pnlIndexing9"); // NOI18N

		// The evaluation doc source button starts with the same Action and shared popup as the
		// query tab's.
		btnSlotDocSourceEval.setAction(actionMap.get("PopupSelectDocSource")); // NOI18N
		btnSlotDocSourceEval.setIcon(resourceMap.getIcon("btnSlotDocSourceEval.icon")); // NOI18N
		btnSlotDocSourceEval.setToolTipText(resourceMap.getString("btnSlotDocSourceEval.toolTipText")); // NOI18N
		btnSlotDocSourceEval.setBorder(null);
		btnSlotDocSourceEval.setComponentPopupMenu(pumSelectDocSource);
		btnSlotDocSourceEval.setContentAreaFilled(false);
		btnSlotDocSourceEval.setFocusPainted(false);
		btnSlotDocSourceEval.setName("btnSlotDocSourceEval"); // NOI18N
		btnSlotDocSourceEval.setRolloverIcon(resourceMap.getIcon("btnSlotDocSourceEval.rolloverIcon")); // NOI18N
		btnSlotDocSourceEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlSourceEvalLayout = new GroupLayout(pnlSourceEval);
		pnlSourceEval.setLayout(pnlSourceEvalLayout);
		pnlSourceEvalLayout.setHorizontalGroup(
			pnlSourceEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSourceEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotDocSourceEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlSourceEvalLayout.setVerticalGroup(
			pnlSourceEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSourceEvalLayout.createSequentialGroup()
			.addComponent(btnSlotDocSourceEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlIndexingEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing1.border.titleFont"))); // NOI18N
		pnlIndexingEval.setName("pnlIndexing1"); // NOI18N

		// The evaluation stopword and stemming buttons mirror the query tab's and are bound to the
		// same term pipeline representations.
		btnSlotStopwordEval.setIcon(resourceMap.getIcon("btnSlotStopwordEval.icon")); // NOI18N
		btnSlotStopwordEval.setToolTipText(resourceMap.getString("btnSlotStopwordEval.toolTipText")); // NOI18N
		btnSlotStopwordEval.setBorder(null);
		btnSlotStopwordEval.setContentAreaFilled(false);
		btnSlotStopwordEval.setFocusPainted(false);
		btnSlotStopwordEval.setName("btnSlotStopwordEval"); // NOI18N
		btnSlotStopwordEval.setRolloverIcon(resourceMap.getIcon("btnSlotStopwordEval.rolloverIcon")); // NOI18N
		btnSlotStopwordEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		btnSlotStemmingEval.setIcon(resourceMap.getIcon("btnSlotStemmingEval.icon")); // NOI18N
		btnSlotStemmingEval.setToolTipText(resourceMap.getString("btnSlotStemmingEval.toolTipText")); // NOI18N
		btnSlotStemmingEval.setBorder(null);
		btnSlotStemmingEval.setContentAreaFilled(false);
		btnSlotStemmingEval.setFocusPainted(false);
		btnSlotStemmingEval.setName("btnSlotStemmingEval"); // NOI18N
		btnSlotStemmingEval.setRolloverIcon(resourceMap.getIcon("btnSlotStemmingEval.rolloverIcon")); // NOI18N
		btnSlotStemmingEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlIndexingEvalLayout = new GroupLayout(pnlIndexingEval);
		pnlIndexingEval.setLayout(pnlIndexingEvalLayout);
		pnlIndexingEvalLayout.setHorizontalGroup(
			pnlIndexingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexingEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotStopwordEval)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
			.addComponent(btnSlotStemmingEval)
			.addContainerGap())
		);
		pnlIndexingEvalLayout.setVerticalGroup(
			pnlIndexingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexingEvalLayout.createSequentialGroup()
			.addGroup(pnlIndexingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(btnSlotStopwordEval)
			.addComponent(btnSlotStemmingEval))
			.addContainerGap(12, Short.MAX_VALUE))
		);

		// A left click fires the actionCreateIndexEval Task; the mouse listener only handles the
		// right button, which shows the command line.
		btnCreateIndexEval.setAction(actionMap.get("actionCreateIndexEval")); // NOI18N
		btnCreateIndexEval.setIcon(resourceMap.getIcon("btnCreateIndexEval.icon")); // NOI18N
		btnCreateIndexEval.setText(resourceMap.getString("btnCreateIndexEval.text")); // NOI18N
		btnCreateIndexEval.setToolTipText(resourceMap.getString("btnCreateIndexEval.toolTipText")); // NOI18N
		btnCreateIndexEval.setBorder(null);
		btnCreateIndexEval.setFocusPainted(false);
		btnCreateIndexEval.setName("btnCreateIndexEval"); // NOI18N
		btnCreateIndexEval.setRolloverIcon(resourceMap.getIcon("btnCreateIndexEval.rolloverIcon")); // NOI18N
		btnCreateIndexEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				btnCreateIndexEvalMouseClicked(evt);
			}
		});

		// Border keys and name use the pnlIndexing10 prefix.
		pnlIndexEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing10.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing10.border.titleFont"))); // NOI18N
		pnlIndexEval.setName("pnlIndexing10"); // NOI18N

		btnIndexEval.setIcon(resourceMap.getIcon("btnIndexEval.icon")); // NOI18N
		btnIndexEval.setToolTipText(resourceMap.getString("btnIndexEval.toolTipText")); // NOI18N
		btnIndexEval.setBorder(null);
		btnIndexEval.setContentAreaFilled(false);
		btnIndexEval.setFocusPainted(false);
		btnIndexEval.setName("btnIndexEval"); // NOI18N
		btnIndexEval.setRolloverIcon(resourceMap.getIcon("btnIndexEval.rolloverIcon")); // NOI18N
		btnIndexEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlIndexEvalLayout = new GroupLayout(pnlIndexEval);
		pnlIndexEval.setLayout(pnlIndexEvalLayout);
		pnlIndexEvalLayout.setHorizontalGroup(
			pnlIndexEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnIndexEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlIndexEvalLayout.setVerticalGroup(
			pnlIndexEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlIndexEvalLayout.createSequentialGroup()
			.addComponent(btnIndexEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Border keys and name use the pnlIndexing11 prefix.
		pnlFeedbackEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlIndexing11.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlIndexing11.border.titleFont"))); // NOI18N
		pnlFeedbackEval.setName("pnlIndexing11"); // NOI18N

		// The feedback slot button also starts with the shared popup; setUpRelFeedbackSlot binds
		// it to relController.
		btnSlotRelFeedbackEval.setAction(actionMap.get("PopupSelectDocSource")); // NOI18N
		btnSlotRelFeedbackEval.setIcon(resourceMap.getIcon("btnSlotRelFeedbackEval.icon")); // NOI18N
		btnSlotRelFeedbackEval.setToolTipText(resourceMap.getString("btnSlotRelFeedbackEval.toolTipText")); // NOI18N
		btnSlotRelFeedbackEval.setBorder(null);
		btnSlotRelFeedbackEval.setComponentPopupMenu(pumSelectDocSource);
		btnSlotRelFeedbackEval.setContentAreaFilled(false);
		btnSlotRelFeedbackEval.setFocusPainted(false);
		btnSlotRelFeedbackEval.setName("btnSlotRelFeedbackEval"); // NOI18N
		btnSlotRelFeedbackEval.setRolloverIcon(resourceMap.getIcon("btnSlotRelFeedbackEval.rolloverIcon")); // NOI18N
		btnSlotRelFeedbackEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		GroupLayout pnlFeedbackEvalLayout = new GroupLayout(pnlFeedbackEval);
		pnlFeedbackEval.setLayout(pnlFeedbackEvalLayout);
		pnlFeedbackEvalLayout.setHorizontalGroup(
			pnlFeedbackEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlFeedbackEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotRelFeedbackEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlFeedbackEvalLayout.setVerticalGroup(
			pnlFeedbackEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlFeedbackEvalLayout.createSequentialGroup()
			.addComponent(btnSlotRelFeedbackEval)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The whole panel is shown or hidden by the advanced settings checkbox, unlike the query
		// tab, where the individual labels and fields are toggled.
		pnlSettingsEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlSettingsEval.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlSettingsEval.border.titleFont"))); // NOI18N
		pnlSettingsEval.setName("pnlSettingsEval"); // NOI18N

		lblDocSourceEval.setText(resourceMap.getString("lblDocSourceEval.text")); // NOI18N
		lblDocSourceEval.setName("lblDocSourceEval"); // NOI18N

		// The evaluation command fields start empty; the slot representations and
		// pnlEvaluation_OnShow fill them.
		txtCmdDocSourceEval.setName("txtCmdDocSourceEval"); // NOI18N

		lblIndexingEval.setText(resourceMap.getString("lblIndexingEval.text")); // NOI18N
		lblIndexingEval.setName("lblIndexingEval"); // NOI18N

		txtCmdTermPipelineEval.setName("txtCmdTermPipelineEval"); // NOI18N

		lblWeightingEval.setText(resourceMap.getString("lblWeightingEval.text")); // NOI18N
		lblWeightingEval.setName("lblWeightingEval"); // NOI18N

		txtCmdWeightingEval.setName("txtCmdWeightingEval"); // NOI18N

		lblRelFeedbackEval.setText(resourceMap.getString("lblRelFeedbackEval.text")); // NOI18N
		lblRelFeedbackEval.setName("lblRelFeedbackEval"); // NOI18N

		txtCmdRelFeedbackEval.setName("txtCmdRelFeedbackEval"); // NOI18N

		lblParamsEval.setText(resourceMap.getString("lblParamsEval.text")); // NOI18N
		lblParamsEval.setName("lblParamsEval"); // NOI18N

		txtCmdQueryParamsEval.setName("txtCmdQueryParamsEval"); // NOI18N

		GroupLayout pnlSettingsEvalLayout = new GroupLayout(pnlSettingsEval);
		pnlSettingsEval.setLayout(pnlSettingsEvalLayout);
		// Two label groups with separate gaps of 32 and 18 pixels, so the two sets of text fields
		// do not need to start at the same x position.
		pnlSettingsEvalLayout.setHorizontalGroup(
			pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSettingsEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSettingsEvalLayout.createSequentialGroup()
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lblDocSourceEval)
			.addComponent(lblIndexingEval))
			.addGap(32, 32, 32)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(txtCmdDocSourceEval, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdTermPipelineEval, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)))
			.addGroup(pnlSettingsEvalLayout.createSequentialGroup()
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lblWeightingEval)
			.addComponent(lblRelFeedbackEval)
			.addComponent(lblParamsEval))
			.addGap(18, 18, 18)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(txtCmdQueryParamsEval, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdWeightingEval, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
			.addComponent(txtCmdRelFeedbackEval, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE))))
			.addContainerGap())
		);
		pnlSettingsEvalLayout.setVerticalGroup(
			pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSettingsEvalLayout.createSequentialGroup()
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblDocSourceEval)
			.addComponent(txtCmdDocSourceEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblIndexingEval)
			.addComponent(txtCmdTermPipelineEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblWeightingEval)
			.addComponent(txtCmdWeightingEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(lblRelFeedbackEval)
			.addComponent(txtCmdRelFeedbackEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
			.addGroup(pnlSettingsEvalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(txtCmdQueryParamsEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(lblParamsEval))
			.addContainerGap())
		);

		pnlWeightingEval.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlWeightingEval.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlWeightingEval.border.titleFont"))); // NOI18N
		pnlWeightingEval.setName("pnlWeightingEval"); // NOI18N

		btnSlotWeightingEval.setAction(actionMap.get("PopupSelectDocSource")); // NOI18N
		btnSlotWeightingEval.setIcon(resourceMap.getIcon("btnSlotWeightingEval.icon")); // NOI18N
		btnSlotWeightingEval.setToolTipText(resourceMap.getString("btnSlotWeightingEval.toolTipText")); // NOI18N
		btnSlotWeightingEval.setBorder(null);
		btnSlotWeightingEval.setComponentPopupMenu(pumSelectDocSource);
		btnSlotWeightingEval.setContentAreaFilled(false);
		btnSlotWeightingEval.setFocusPainted(false);
		btnSlotWeightingEval.setName("btnSlotWeightingEval"); // NOI18N
		btnSlotWeightingEval.setRolloverIcon(resourceMap.getIcon("btnSlotWeightingEval.rolloverIcon")); // NOI18N
		btnSlotWeightingEval.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectorButtonMouseClicked(evt);
			}
		});

		// A left click fires actionRunEvaluation as a background Task; the listener only acts on
		// the right button, which shows the command.
		btnRunEvaluation.setAction(actionMap.get("actionRunEvaluation")); // NOI18N
		btnRunEvaluation.setIcon(resourceMap.getIcon("btnRunEvaluation.icon")); // NOI18N
		btnRunEvaluation.setText(resourceMap.getString("btnRunEvaluation.text")); // NOI18N
		btnRunEvaluation.setToolTipText(resourceMap.getString("btnRunEvaluation.toolTipText")); // NOI18N
		btnRunEvaluation.setBorder(null);
		btnRunEvaluation.setFocusPainted(false);
		btnRunEvaluation.setName("btnRunEvaluation"); // NOI18N
		btnRunEvaluation.setRolloverIcon(resourceMap.getIcon("btnRunEvaluation.rolloverIcon")); // NOI18N
		btnRunEvaluation.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				btnRunEvaluationMouseClicked(evt);
			}
		});

		GroupLayout pnlWeightingEvalLayout = new GroupLayout(pnlWeightingEval);
		pnlWeightingEval.setLayout(pnlWeightingEvalLayout);
		pnlWeightingEvalLayout.setHorizontalGroup(
			pnlWeightingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlWeightingEvalLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(btnSlotWeightingEval)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 97, Short.MAX_VALUE)
			.addComponent(btnRunEvaluation)
			.addContainerGap())
		);
		pnlWeightingEvalLayout.setVerticalGroup(
			pnlWeightingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlWeightingEvalLayout.createSequentialGroup()
			.addGroup(pnlWeightingEvalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(btnSlotWeightingEval)
			.addComponent(btnRunEvaluation))
			.addContainerGap(12, Short.MAX_VALUE))
		);

		// Holds two tabs: the raw evaluation text and the chart panel.
		tbpEvaluation.setName("tbpEvaluation"); // NOI18N

		pnlEvaluationResults.setName("pnlEvaluationResults"); // NOI18N

		jScrollPane2.setName("jScrollPane2"); // NOI18N

		txtEvalResults.setColumns(20);
		txtEvalResults.setRows(5);
		txtEvalResults.setName("txtEvalResults"); // NOI18N
		jScrollPane2.setViewportView(txtEvalResults);

		GroupLayout pnlEvaluationResultsLayout = new GroupLayout(pnlEvaluationResults);
		pnlEvaluationResults.setLayout(pnlEvaluationResultsLayout);
		pnlEvaluationResultsLayout.setHorizontalGroup(
			pnlEvaluationResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEvaluationResultsLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 677, Short.MAX_VALUE)
			.addContainerGap())
		);
		pnlEvaluationResultsLayout.setVerticalGroup(
			pnlEvaluationResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEvaluationResultsLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
			.addContainerGap())
		);

		tbpEvaluation.addTab(resourceMap.getString("pnlEvaluationResults.TabConstraints.tabTitle"), null, pnlEvaluationResults, resourceMap.getString("pnlEvaluationResults.TabConstraints.tabToolTip")); // NOI18N

		// Left empty here; setUpEvalChart later swaps its layout for a one-cell grid and adds the
		// chart.
		pnlVisualization.setName("pnlVisualization"); // NOI18N

		GroupLayout pnlVisualizationLayout = new GroupLayout(pnlVisualization);
		pnlVisualization.setLayout(pnlVisualizationLayout);
		// The preferred gaps of 697 by 338 set the panel's preferred size, which setUpEvalChart
		// reads to size the chart.
		pnlVisualizationLayout.setHorizontalGroup(
			pnlVisualizationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 697, Short.MAX_VALUE)
		);
		pnlVisualizationLayout.setVerticalGroup(
			pnlVisualizationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 338, Short.MAX_VALUE)
		);

		tbpEvaluation.addTab(resourceMap.getString("pnlVisualization.TabConstraints.tabTitle"), null, pnlVisualization, resourceMap.getString("pnlVisualization.TabConstraints.tabToolTip")); // NOI18N

		GroupLayout pnlEvaluationLayout = new GroupLayout(pnlEvaluation);
		pnlEvaluation.setLayout(pnlEvaluationLayout);
		pnlEvaluationLayout.setHorizontalGroup(
			pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEvaluationLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(pnlSettingsEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(tbpEvaluation, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
			.addGroup(pnlEvaluationLayout.createSequentialGroup()
			.addComponent(pnlSourceEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlIndexingEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(btnCreateIndexEval)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlIndexEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlFeedbackEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(pnlWeightingEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		pnlEvaluationLayout.setVerticalGroup(
			pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEvaluationLayout.createSequentialGroup()
			.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addGroup(pnlEvaluationLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(pnlEvaluationLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addComponent(pnlWeightingEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlFeedbackEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlIndexEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlIndexingEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(pnlSourceEval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(11, 11, 11))
			.addGroup(GroupLayout.Alignment.TRAILING, pnlEvaluationLayout.createSequentialGroup()
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(btnCreateIndexEval)
			.addGap(29, 29, 29)))
			.addComponent(pnlSettingsEval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(tbpEvaluation, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
			.addContainerGap())
		);

		// The Evaluation tab is second; its componentShown listener refreshes the parameters
		// whenever it is selected.
		tbpModes.addTab(resourceMap.getString("pnlEvaluation.TabConstraints.tabTitle"), pnlEvaluation); // NOI18N

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(tbpModes, GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
			.addContainerGap())
		);
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(tbpModes, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
			.addContainerGap())
		);

		menuBar.setName("menuBar"); // NOI18N

		fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
		fileMenu.setName("fileMenu"); // NOI18N

		// Uses the framework's built-in quit Action, which shuts down the application.
		exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
		exitMenuItem.setName("exitMenuItem"); // NOI18N
		fileMenu.add(exitMenuItem);

		showAdvSettingsMenuCheckbox.setText(resourceMap.getString("showAdvSettingsMenuCheckbox.text")); // NOI18N
		showAdvSettingsMenuCheckbox.setName("showAdvSettingsMenuCheckbox"); // NOI18N
		// A ChangeListener on a menu item fires on arming and rollover as well as on selection;
		// the handler only reads isSelected and sets visibility, so repeated calls do no harm.
		showAdvSettingsMenuCheckbox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent evt)
			{
				showAdvSettingsMenuCheckboxStateChanged(evt);
			}
		});
		fileMenu.add(showAdvSettingsMenuCheckbox);

		menuBar.add(fileMenu);

		helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
		helpMenu.setName("helpMenu"); // NOI18N

		aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
		aboutMenuItem.setName("aboutMenuItem"); // NOI18N
		helpMenu.add(aboutMenuItem);

		menuBar.add(helpMenu);

		statusPanel.setName("statusPanel"); // NOI18N

		statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

		statusMessageLabel.setName("statusMessageLabel"); // NOI18N

		statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

		progressBar.setName("progressBar"); // NOI18N

		GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		// Message text on the left, then a stretchable gap with a preferred width of 577, then the
		// progress bar and the animation icon at the right edge.
		statusPanelLayout.setHorizontalGroup(
			statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 747, Short.MAX_VALUE)
			.addGroup(statusPanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(statusMessageLabel)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 577, Short.MAX_VALUE)
			.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(statusAnimationLabel)
			.addContainerGap())
		);
		statusPanelLayout.setVerticalGroup(
			statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(statusPanelLayout.createSequentialGroup()
			.addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(statusMessageLabel)
			.addComponent(statusAnimationLabel)
			.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(3, 3, 3))
		);

		pumSelectDocSource.setBorder(null);
		pumSelectDocSource.setName("pumSelectDocSource"); // NOI18N

		// Hands the panel, menu bar and status panel to the frame view, which places them in the
		// main frame.
		setComponent(mainPanel);
		setMenuBar(menuBar);
		setStatusBar(statusPanel);
	}// </editor-fold>//GEN-END:initComponents

	private void selectorButtonMouseClicked(MouseEvent evt)
	{//GEN-FIRST:event_selectorButtonMouseClicked
		// The event source is the clicked slot button; the popup opens at the click point in that
		// button's coordinates, whichever mouse button was used.
		JComponent cmp = (JComponent) evt.getComponent();
		cmp.getComponentPopupMenu().show(cmp, evt.getX(), evt.getY());
	}//GEN-LAST:event_selectorButtonMouseClicked

	private void btnQuery_Clicked(MouseEvent evt)
	{//GEN-FIRST:event_btnQuery_Clicked
		// Cancelling the dialog returns null, and that null is passed on to setQueryString
		// unchanged.
		String query = JOptionPane.showInputDialog(this.getComponent(),
				LorreLinApp.getApplication().getContext().getResourceMap(LorreLinView.class).getString("msgEnterQuery"),
				"");
		queryController.setQueryString(query);
	}//GEN-LAST:event_btnQuery_Clicked

	private void btnRunQueryMouseClicked(MouseEvent evt)
	{//GEN-FIRST:event_btnRunQueryMouseClicked

		// Parameters are pipeline, weighting and query parameters joined by single spaces, so
		// empty fields leave extra spaces: an empty pipeline, weighting X and empty parameters
		// give " X ".
		StringBuilder queryParams = new StringBuilder();
		queryParams.append(txtCmdTermPipeline.getText()).append(" ");
		queryParams.append(txtCmdWeighting.getText()).append(" ");
		queryParams.append(txtCmdQueryParams.getText());

		if (evt.getButton() == MouseEvent.BUTTON1)
		{//left click
			// A left click runs the query inside this listener and replaces the results text with
			// whatever the controller returns.
			String query = txtCmdQuery.getText();
			String res = queryController.runQuery(query, queryParams.toString());
			txtQueryResults.setText(res);
		}
		else if (evt.getButton() == MouseEvent.BUTTON3)
		{//right click
			// A right click only builds and shows the command line for the same parameters;
			// nothing runs.
			String cmd = queryController.getCommandLineRunQuery(queryParams.toString());
			showCommandLineBox(cmd);
		}
	}//GEN-LAST:event_btnRunQueryMouseClicked

	private void btnRunEvaluationMouseClicked(MouseEvent evt)
	{//GEN-FIRST:event_btnRunEvaluationMouseClicked
		// Only the right button is handled here; the left button runs the evaluation through the
		// bound Action, whose parameter string uses the same five fields in the same order and
		// should stay that way.
		if (evt.getButton() == MouseEvent.BUTTON3)
		{//right click, display command string
			StringBuilder evalParams = new StringBuilder();
			evalParams.append(txtCmdDocSourceEval.getText()).append(" ");
			evalParams.append(txtCmdTermPipelineEval.getText()).append(" ");
			evalParams.append(txtCmdRelFeedbackEval.getText()).append(" ");
			evalParams.append(txtCmdWeightingEval.getText()).append(" ");
			evalParams.append(txtCmdQueryParamsEval.getText()).append(" ");

			String txt = evalController.getCommandLineRunEvaluation(evalParams.toString(),
					relController.usesQueryExpansion());
			showCommandLineBox(txt);
		}
	}//GEN-LAST:event_btnRunEvaluationMouseClicked

	private void pnlEvaluation_OnShow(ComponentEvent evt)
	{//GEN-FIRST:event_pnlEvaluation_OnShow
		//Get parameters from defined settings.
		txtCmdQueryParamsEval.setText(evalController.getCommandLineParams());
	}//GEN-LAST:event_pnlEvaluation_OnShow

	private void btnCreateIndexEvalMouseClicked(MouseEvent evt)
	{//GEN-FIRST:event_btnCreateIndexEvalMouseClicked
		// A right click shows the index command built from the evaluation doc source and pipeline
		// fields, in the same order that actionCreateIndexEval uses.
		if (evt.getButton() == MouseEvent.BUTTON3)
		{//right click
			StringBuilder s = new StringBuilder();
			s.append(txtCmdDocSourceEval.getText()).append(" ");
			s.append(txtCmdTermPipelineEval.getText()).append(" ");
			String cmd = queryController.getCreateIndexCommandLine(s.toString());
			showCommandLineBox(cmd);
		}
	}//GEN-LAST:event_btnCreateIndexEvalMouseClicked

	private void btnCreateIndexQueryMouseClicked(MouseEvent evt)
	{//GEN-FIRST:event_btnCreateIndexQueryMouseClicked
		// A right click shows the index command built from the query doc source and pipeline
		// fields, in the same order that actionCreateIndexQuery uses.
		if (evt.getButton() == MouseEvent.BUTTON3)
		{//right click
			StringBuilder s = new StringBuilder();
			s.append(txtCmdDocSource.getText()).append(" ");
			s.append(txtCmdTermPipeline.getText()).append(" ");
			String cmd = queryController.getCreateIndexCommandLine(s.toString());
			showCommandLineBox(cmd);
		}
	}//GEN-LAST:event_btnCreateIndexQueryMouseClicked

	private void mainPanelComponentResized(ComponentEvent evt)
	{//GEN-FIRST:event_mainPanelComponentResized
		// Stretches the tab pane to its parent minus an 8 pixel margin: with a parent 800 wide and
		// the tab pane at x 10, the width becomes 800 - 10 - 8 = 782.
		int x = this.tbpModes.getX();
		int y = tbpModes.getY();
		int w = tbpModes.getParent().getWidth() - x - 8;
		int h = tbpModes.getParent().getHeight() - y - 8;
		tbpModes.setBounds(x, y, w, h);

		// The results panel and the evaluation tab pane both receive bounds worked out from the
		// results panel's position, shrunk again by 8 pixels on each axis.
		x = pnlResultsQuery.getX();
		y = pnlResultsQuery.getY();
		w = w - x - 8;
		h = h - y - 8;
		pnlResultsQuery.setBounds(x, y, w, h);
		tbpEvaluation.setBounds(x, y, w, h);
	}//GEN-LAST:event_mainPanelComponentResized

	private void showAdvSettingsMenuCheckboxStateChanged(ChangeEvent evt)
	{//GEN-FIRST:event_showAdvSettingsMenuCheckboxStateChanged
		// One flag drives every advanced item: the query tab's label and field pairs individually,
		// and the evaluation settings as a whole panel.
		boolean visible = showAdvSettingsMenuCheckbox.isSelected();
		lblDocSource.setVisible(visible);
		lblIndexing.setVisible(visible);
		lblQueryParams.setVisible(visible);
		lblWeighting.setVisible(visible);
		txtCmdDocSource.setVisible(visible);
		txtCmdQueryParams.setVisible(visible);
		txtCmdTermPipeline.setVisible(visible);
		txtCmdWeighting.setVisible(visible);
		this.pnlSettingsEval.setVisible(visible);
	}//GEN-LAST:event_showAdvSettingsMenuCheckboxStateChanged
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnCreateIndexEval;
	private JButton btnCreateIndexQuery;
	private JButton btnEnterQuery;
	private JButton btnIndex;
	private JButton btnIndexEval;
	private JButton btnRunEvaluation;
	private JButton btnRunQuery;
	private JButton btnSlotDocSource;
	private JButton btnSlotDocSourceEval;
	private JButton btnSlotRelFeedbackEval;
	private JButton btnSlotStemming;
	private JButton btnSlotStemmingEval;
	private JButton btnSlotStopword;
	private JButton btnSlotStopwordEval;
	private JButton btnSlotWeighting;
	private JButton btnSlotWeightingEval;
	private JLabel lblQuery;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JLabel lblDocSource;
	private JLabel lblDocSourceEval;
	private JLabel lblIndexing;
	private JLabel lblIndexingEval;
	private JLabel lblParamsEval;
	private JLabel lblQueryParams;
	private JLabel lblRelFeedbackEval;
	private JLabel lblWeighting;
	private JLabel lblWeightingEval;
	private JPanel mainPanel;
	private JMenuBar menuBar;
	private JPanel pnlEvaluation;
	private JPanel pnlEvaluationResults;
	private JPanel pnlIndex;
	private JPanel pnlIndexing;
	private JPanel pnlIndexingEval;
	private JPanel pnlIndexEval;
	private JPanel pnlFeedbackEval;
	private JPanel pnlSourceQuery;
	private JPanel pnlSourceEval;
	private JPanel pnlQuery;
	private JPanel pnlResultsQuery;
	private JPanel pnlSettingsEval;
	private JPanel pnlSettingsQuery;
	private JPanel pnlVisualization;
	private JPanel pnlWeightingEval;
	private JPanel pnlWeightingQuery;
	private JProgressBar progressBar;
	/**
	 * Shared popup given to several slot buttons in initComponents.
	 */
	private JPopupMenu pumSelectDocSource;
	private JCheckBoxMenuItem showAdvSettingsMenuCheckbox;
	private JLabel statusAnimationLabel;
	private JLabel statusMessageLabel;
	private JPanel statusPanel;
	private JTabbedPane tbpEvaluation;
	private JTabbedPane tbpModes;
	private JTextField txtCmdDocSource;
	private JTextField txtCmdDocSourceEval;
	private JTextField txtCmdQuery;
	private JTextField txtCmdQueryParams;
	private JTextField txtCmdQueryParamsEval;
	private JTextField txtCmdRelFeedbackEval;
	private JTextField txtCmdTermPipeline;
	private JTextField txtCmdTermPipelineEval;
	private JTextField txtCmdWeighting;
	private JTextField txtCmdWeightingEval;
	private JTextArea txtEvalResults;
	private JTextArea txtQueryResults;
	// End of variables declaration//GEN-END:variables
	private final Timer messageTimer;
	/**
	 * Advances the busy animation; it runs only between a task's started and done events.
	 */
	private final Timer busyIconTimer;
	private final Icon idleIcon;
	/**
	 * Fifteen slots, so the resources must define fifteen busy icons, numbered from 0.
	 */
	private final Icon[] busyIcons = new Icon[15];
	/**
	 * Current animation frame; reset to 0 whenever a task starts while the animation is stopped.
	 */
	private int busyIconIndex = 0;
	/**
	 * Null until the about box is first requested.
	 */
	private JDialog aboutBox;

	/**
	 * Creates each controller on the shared command line object and binds it to its buttons and
	 * text fields; the order matters because later controllers take earlier ones as arguments.
	 */
	private void setUpRepresentations(TerrierCommandLine terrier)
	{
		//Get the resource map for using resources. This is the GUI string lookup mechanism.
		ResourceMap rm = LorreLinApp.getApplication().getContext().getResourceMap(LorreLinView.class);

		// The query button representation is set up immediately so the query field and results
		// area are bound before any other slot is created.
		queryController = new QueryController(terrier);
		setUpQueryButton(queryController);

		queryParamController = new QueryParamsController(terrier);
		setUpQueryParams(queryParamController);

		relController = new RelFeedbackSlotController(terrier);

		collSlotController = new CollectionSlotController(terrier);

		// A second collection controller keeps the evaluation collection independent of the query
		// tab; only this one is given to evalController.
		evalCollSlotController = new CollectionSlotController(terrier);

		// One term pipeline controller, reading stopword files from the collections folder, drives
		// both the stopword and stemming slots of both tabs.
		termPipelineController = new TermPipelineSlotController(terrier, "./collections/");
		setUpStopwordSlot(rm, termPipelineController);
		setUpStemmingSlot(rm, termPipelineController);

		setUpDocSourceSlots(rm, collSlotController, evalCollSlotController);

		setUpRelFeedbackSlot(rm, relController);

		// The boolean marks the evaluation variant (true) against the query one (false); both
		// share queryParamController, and only the evaluation one is kept in a field.
		WeightingSlotController qwsc = new WeightingSlotController(terrier, false, queryParamController);
		evalWeightingController = new WeightingSlotController(terrier, true, queryParamController);
		setUpWeightingSlots(rm, qwsc, evalWeightingController);

		// Takes the evaluation collection controller plus fixed paths for the run file and the
		// index.
		evalController = new EvalController(terrier, evalCollSlotController, "./eval/run.res", "./index");

		// Built on the term pipeline controller, then bound to both index buttons by
		// setUpIndexLoader.
		indexController = new IndexLoaderGuiController(terrier, termPipelineController);
		setUpIndexLoader(rm, indexController);

		// Refreshes the evaluation parameters on insertions only; setText removes and then inserts
		// text, so a non-empty replacement fires insertUpdate, while clearing a field to empty
		// fires only removeUpdate and changes nothing.
		DocumentListener srcChange = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				txtCmdQueryParamsEval.setText(evalController.getCommandLineParams());
			}

			public void removeUpdate(DocumentEvent e)
			{
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		};
		// The same listener watches both doc source fields, so a collection change in either tab
		// refreshes the evaluation parameters.
		txtCmdDocSource.getDocument().addDocumentListener(srcChange);
		txtCmdDocSourceEval.getDocument().addDocumentListener(srcChange);
	}

	/**
	 * Slots that may stay empty get the slot and clear icons; slots that may not get null icons.
	 * Every slot starts with an empty text and the shared overwrite warning.
	 */
	private SlotRepresentation createDefaultSlot(GuiController controller, ResourceMap rm,
			JButton[] buttons, JTextField[] cmdLines, JTextArea[] resultsAreas, boolean canBeEmpty)
	{
		return new SlotRepresentation(controller,
				rm.getString("msgWarningOverwriteSettings"),
				buttons, cmdLines, resultsAreas, "",
				(canBeEmpty ? rm.getIcon("iconSlot") : null),
				(canBeEmpty ? rm.getIcon("iconSlotMouseOver") : null),
				(canBeEmpty ? rm.getIcon("iconClear") : null),
				(canBeEmpty ? rm.getIcon("iconClearMouseOver") : null));
	}

	private void setUpIndexLoader(ResourceMap rm, GuiController controller)
	{
		// One index choice representation covers the index buttons of both tabs and writes into
		// both results areas; it has no command line fields, so that argument is null.
		ChoiceButtonRepresentation cbri = new ChoiceButtonRepresentation(controller,
				rm.getString("msgWarningOverwriteSettings"),
				new JButton[]
				{
					btnIndex, btnIndexEval
				},
				null,
				new JTextArea[]
				{
					txtQueryResults, txtEvalResults
				},
				"Index",
				rm.getIcon("iconIndex"),
				rm.getIcon("iconIndexMouseOver"),
				null,
				null);

		// The three options load, show and delete the index, each with an empty value and none
		// flagged.
		cbri.addOption("loadindex",
				rm.getIcon("iconLoad"),
				rm.getIcon("iconLoadMouseOver"),
				rm.getString("tooltipLoadIndex"),
				"",
				false);
		cbri.addOption("showindex",
				rm.getIcon("iconShowIndex"),
				rm.getIcon("iconShowIndexMouseOver"),
				rm.getString("tooltipShowIndex"),
				"",
				false);
		cbri.addOption("deleteindex",
				rm.getIcon("iconClear"),
				rm.getIcon("iconClearMouseOver"),
				rm.getString("tooltipDeleteIndex"),
				"",
				false);
		// Called only after all options are added, as in every slot set-up in this class.
		cbri.initializeRepresentationComponents();

		// Stored so a finished index build can refresh it.
		this.indexButton = cbri;
	}

	private void setUpStemmingSlot(ResourceMap rm, GuiController controller)
	{
		// One representation serves the stemming buttons and pipeline fields of both tabs, so a
		// choice in one tab appears in the other; output goes to the query results only.
		final SlotRepresentation str = createDefaultSlot(controller, rm, new JButton[]
				{
					btnSlotStemming, btnSlotStemmingEval
				}, new JTextField[]
				{
					txtCmdTermPipeline, txtCmdTermPipelineEval
				}, new JTextArea[]
				{
					txtQueryResults
				},
				true);
		// The language options carry the value "true", while the clear option carries its own key
		// as its value.
		str.addOption(TermPipelineSlotController.OPT_STEMMING_DE,
				rm.getIcon("iconStemmingGerman"),
				rm.getIcon("iconStemmingGermanMouseOver"),
				"German stemming",
				Boolean.TRUE.toString(),
				false);
		str.addOption(TermPipelineSlotController.OPT_STEMMING_EN,
				rm.getIcon("iconStemmingEnglish"),
				rm.getIcon("iconStemmingEnglishMouseOver"),
				"English stemming",
				Boolean.TRUE.toString(),
				false);
		str.addOption("clearstemming",
				rm.getIcon("iconClear"),
				rm.getIcon("iconClearMouseOver"),
				"Clear",
				"clearstemming",
				false);
		str.initializeRepresentationComponents();
	}

	private void setUpStopwordSlot(ResourceMap rm, GuiController controller)
	{
		// The stopword slot writes into the same two pipeline fields as the stemming slot, through
		// the same controller, so both settings combine in one pipeline string.
		final SlotRepresentation swr = createDefaultSlot(controller, rm, new JButton[]
				{
					btnSlotStopword, btnSlotStopwordEval
				}, new JTextField[]
				{
					txtCmdTermPipeline, txtCmdTermPipelineEval
				}, new JTextArea[]
				{
					txtQueryResults
				},
				true);
		swr.addOption(TermPipelineSlotController.OPT_STOPWORDS_DE,
				rm.getIcon("iconStopwordsGerman"),
				rm.getIcon("iconStopwordsGermanMouseOver"),
				"German stopword filter",
				Boolean.TRUE.toString(),
				false);
		swr.addOption(TermPipelineSlotController.OPT_STOPWORDS_EN,
				rm.getIcon("iconStopwordsEnglish"),
				rm.getIcon("iconStopwordsEnglishMouseOver"),
				"English stopword filter",
				Boolean.TRUE.toString(),
				false);
		swr.addOption(TermPipelineSlotController.OPT_STOPWORDS_CUSTOM,
				rm.getIcon("iconStopwordsCustom"),
				rm.getIcon("iconStopwordsCustomMouseOver"),
				"Custom stopword filter",
				Boolean.TRUE.toString(),
				false);
		swr.addOption("clearstopwords",
				rm.getIcon("iconClear"),
				rm.getIcon("iconClearMouseOver"),
				"Clear",
				"clearstopwords",
				false);
		swr.initializeRepresentationComponents();
	}

	private void setUpDocSourceSlots(ResourceMap rm, GuiController qryController, GuiController evalController)
	{
		// Query tab collection slot; it may not be empty, so it gets no clear icons.
		SlotRepresentation dsr = createDefaultSlot(qryController, rm, new JButton[]
				{
					btnSlotDocSource
				}, new JTextField[]
				{
					txtCmdDocSource
				}, new JTextArea[]
				{
					txtQueryResults
				},
				false);
		// The option key is the collection type, so several options share one key and differ only
		// by the document list path given as their value. The last flag is true for exactly one
		// option in each doc source and weighting slot, and false in every other slot.
		dsr.addOption(TerrierCommandLine.CollectionType.SimpleFile.toString(),
				rm.getIcon("iconCollOzon"),
				rm.getIcon("iconCollOzonMouseOver"),
				"'Ozon' collection, German",
				"./collections/unstructured/doc_list_de_ozon.txt",
				true);
		dsr.addOption(TerrierCommandLine.CollectionType.SimpleFile.toString(),
				rm.getIcon("iconCollStemming"),
				rm.getIcon("iconCollStemmingMouseOver"),
				"Stemming collection, German",
				"./collections/unstructured/doc_list_de_stemming.txt",
				false);
		dsr.addOption(TerrierCommandLine.CollectionType.SimpleFile.toString(),
				rm.getIcon("iconCollWiki"),
				rm.getIcon("iconCollWikiMouseOver"),
				"Wikipedia excerpt, German",
				"./collections/unstructured/doc_list_de_wiki.txt",
				false);
		// The custom and Cranfield options use the TREC collection type; the other query
		// collections are plain file lists.
		dsr.addOption(TerrierCommandLine.CollectionType.TREC.toString(),
				rm.getIcon("iconCollCustom"),
				rm.getIcon("iconCollCustomSlotMouseOver"),
				"Custom TREC compliant collection",
				"./collections/custom/doc_list_custom.txt",
				false);
		dsr.addOption(TerrierCommandLine.CollectionType.SimpleFile.toString(),
				rm.getIcon("iconCollRanking"),
				rm.getIcon("iconCollRankingSlotMouseOver"),
				"Ranking collection, German",
				"./collections/unstructured/doc_list_de_ranking.txt",
				false);
		dsr.addOption(TerrierCommandLine.CollectionType.TREC.toString(),
				rm.getIcon("iconCollCranfield"),
				rm.getIcon("iconCollCranfieldMouseOver"),
				"TREC Cranfield collection, English",
				"./collections/cranfield/doc_list.txt",
				false);

		// The evaluation slot offers only TREC type collections, with Cranfield flagged.
		SlotRepresentation esr = createDefaultSlot(evalController, rm, new JButton[]
				{
					btnSlotDocSourceEval
				}, new JTextField[]
				{
					txtCmdDocSourceEval
				}, new JTextArea[]
				{
					txtEvalResults
				},
				false);
		esr.addOption(TerrierCommandLine.CollectionType.TREC.toString(),
				rm.getIcon("iconCollCranfield"),
				rm.getIcon("iconCollCranfieldMouseOver"),
				"TREC Cranfield collection, English",
				"./collections/cranfield/doc_list.txt",
				true);
		esr.addOption(TerrierCommandLine.CollectionType.TREC.toString(),
				rm.getIcon("iconCollCustom"),
				rm.getIcon("iconCollCustomSlotMouseOver"),
				"Custom TREC compliant collection",
				"./collections/custom/doc_list_custom.txt",
				false);
		// The evaluation slot is initialized before the query slot; both only after all their
		// options are added.
		esr.initializeRepresentationComponents();

		dsr.initializeRepresentationComponents();
	}

	private void setUpRelFeedbackSlot(ResourceMap rm, GuiController controller)
	{
		// May be empty, so it gets the clear icons; each option's value is the same string as its
		// key.
		final SlotRepresentation rfr = createDefaultSlot(controller, rm, new JButton[]
				{
					btnSlotRelFeedbackEval
				}, new JTextField[]
				{
					txtCmdRelFeedbackEval
				}, new JTextArea[]
				{
					txtQueryResults
				},
				true);
		rfr.addOption(TerrierCommandLine.RelevanceFeedback.TerrierParameterFree.toString(),
				rm.getIcon("iconRelFeedbackParamFree"),
				rm.getIcon("iconRelFeedbackParamFreeMouseOver"),
				rm.getString("tooltipFeedbackParamFree"),
				TerrierCommandLine.RelevanceFeedback.TerrierParameterFree.toString(),
				false);
		rfr.addOption(TerrierCommandLine.RelevanceFeedback.Rocchio.toString(),
				rm.getIcon("iconRelFeedbackRocchio"),
				rm.getIcon("iconRelFeedbackRocchioMouseOver"),
				rm.getString("tooltipFeedbackRocchio"),
				TerrierCommandLine.RelevanceFeedback.Rocchio.toString(),
				false);
		rfr.initializeRepresentationComponents();
	}

	private void setUpWeightingSlots(ResourceMap rm, GuiController qryController, GuiController evalController)
	{
		// The query tab lists TF_IDF first and flags it.
		final SlotRepresentation qwr = createDefaultSlot(qryController, rm, new JButton[]
				{
					btnSlotWeighting
				}, new JTextField[]
				{
					txtCmdWeighting
				}, new JTextArea[]
				{
					txtQueryResults
				},
				false);

		qwr.addOption("org.terrier.matching.models.TF_IDF",
				rm.getIcon("iconWeightingTfIdf"),
				rm.getIcon("iconWeightingTfIdfMouseOver"),
				rm.getString("tooltipWeightingTfIdf"),
				"org.terrier.matching.models.TF_IDF",
				true);
		qwr.addOption("org.terrier.matching.models.BM25",
				rm.getIcon("iconWeightingBm25"),
				rm.getIcon("iconWeightingBm25MouseOver"),
				rm.getString("tooltipWeightingBm25"),
				"org.terrier.matching.models.BM25",
				false);
		qwr.addOption("org.terrier.matching.models.PL2",
				rm.getIcon("iconWeightingPl2"),
				rm.getIcon("iconWeightingPl2MouseOver"),
				rm.getString("tooltipWeightingPl2"),
				"org.terrier.matching.models.PL2",
				false);
		qwr.initializeRepresentationComponents();

		// The evaluation weighting slot lists and flags BM25 first; its results area is the query
		// tab's.
		SlotRepresentation ewr = createDefaultSlot(evalController, rm, new JButton[]
				{
					btnSlotWeightingEval
				}, new JTextField[]
				{
					txtCmdWeightingEval
				}, new JTextArea[]
				{
					txtQueryResults
				},
				false);

		ewr.addOption("org.terrier.matching.models.BM25",
				rm.getIcon("iconWeightingBm25"),
				rm.getIcon("iconWeightingBm25MouseOver"),
				rm.getString("tooltipWeightingBm25"),
				"org.terrier.matching.models.BM25",
				true);
		ewr.addOption("org.terrier.matching.models.TF_IDF",
				rm.getIcon("iconWeightingTfIdf"),
				rm.getIcon("iconWeightingTfIdfMouseOver"),
				rm.getString("tooltipWeightingTfIdf"),
				"org.terrier.matching.models.TF_IDF",
				false);
		ewr.initializeRepresentationComponents();
	}

	private void setUpQueryButton(QueryController queryController)
	{
		// Binds the query field and results area to the query controller, then registers the
		// representation with that controller.
		QueryButtonRepresentation qbr = new QueryButtonRepresentation(queryController, this.txtCmdQuery, txtQueryResults);
		qbr.initializeRepresentationComponents();
		queryController.controlRepresentation(qbr);
	}

	private void setUpQueryParams(QueryParamsController qpc)
	{
		// Binds the query parameter field to its controller and registers it, so showQueryParams
		// in the constructor has somewhere to write.
		QueryParamsRepresentation qpr = new QueryParamsRepresentation(qpc, txtCmdQueryParams);
		qpr.initializeRepresentationComponents();
		qpc.controlRepresentation(qpr);
	}

	private void setUpEvalChart()
	{
		// Both axes are fixed to the range 0 to 1, and recall gets ticks every 0.1, so curves from
		// different runs are drawn on the same scale.
		final NumberAxis vert = new NumberAxis("Precision");
		final NumberAxis horz = new NumberAxis("Recall");

		vert.setRange(0, 1);
		horz.setRange(0, 1);
		horz.setTickUnit(new NumberTickUnit(.1));

		// The first seven series get fixed colours in the order they are added: red, blue, green,
		// magenta, orange, cyan and dark grey.
		XYItemRenderer ir = new DefaultXYItemRenderer();
		ir.setSeriesPaint(0, Color.red);
		ir.setSeriesPaint(1, Color.blue);
		ir.setSeriesPaint(2, Color.green);
		ir.setSeriesPaint(3, Color.magenta);
		ir.setSeriesPaint(4, Color.orange);
		ir.setSeriesPaint(5, Color.cyan);
		ir.setSeriesPaint(6, Color.darkGray);

		// Recall is the domain axis and precision the range axis; the dataset stays null until the
		// first successful evaluation.
		Plot p = new XYPlot(null, horz, vert, ir);
		this.chart = new JFreeChart(p);
		chart.setTitle("Precision - Recall");

		final ChartPanel cp = new ChartPanel(chart);
		// The chart panel is pinned to the US locale and centred in its parent.
		cp.setLocale(Locale.US);
		cp.setAlignmentX(.5f);
		cp.setAlignmentY(.5f);
		cp.setVisible(true);
		cp.setLocation(0, 0);

		// Sized 16 pixels smaller than the panel's preferred size on each axis: from 697 by 338
		// that gives 681 by 322.
		Dimension d = pnlVisualization.getPreferredSize();
		d.height -= 16;
		d.width -= 16;

		cp.setPreferredSize(d);
		cp.getPopupMenu().addSeparator();
		// Adds a Clear item to the chart's own popup that drops the whole dataset; the next
		// evaluation then starts a fresh one with no old curves.
		cp.getPopupMenu().add(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				cp.getChart().getXYPlot().setDataset(null);
			}
		}).setText("Clear");

		// A one-cell grid makes the chart fill the whole visualization panel.
		this.pnlVisualization.setLayout(new GridLayout(1, 1));
		this.pnlVisualization.add(cp);
	}

	/*using ActionCreateIndexTask*/
	@Action(block = Task.BlockingScope.ACTION)
	public Task actionCreateIndexQuery()
	{
		// With ACTION blocking the framework disables this Action while the returned task runs, so
		// the button cannot start a second build meanwhile; the parameters are doc source then
		// pipeline, each followed by a space.
		StringBuilder s = new StringBuilder();
		s.append(this.txtCmdDocSource.getText()).append(" ");
		s.append(this.txtCmdTermPipeline.getText()).append(" ");
		// The framework executes the returned Task in the background and reports its messages and
		// progress to the status bar.
		return new ActionCreateIndexTask(getApplication(), s.toString());
	}

	/*using ActionCreateIndexTask*/
	@Action(block = Task.BlockingScope.ACTION)
	public Task actionCreateIndexEval()
	{
		// Same as actionCreateIndexQuery, but reads the evaluation tab's doc source and pipeline
		// fields.
		StringBuilder s = new StringBuilder();
		s.append(this.txtCmdDocSourceEval.getText()).append(" ");
		s.append(this.txtCmdTermPipelineEval.getText()).append(" ");
		return new ActionCreateIndexTask(getApplication(), s.toString());
	}

	private class ActionCreateIndexTask extends org.jdesktop.application.Task<Object, Void>
	{
		/**
		 * Index parameters captured when the task is created, so later edits to the fields do not
		 * affect a running build.
		 */
		String indexParams;

		ActionCreateIndexTask(org.jdesktop.application.Application app, String indexParams)
		{
			super(app);
			// The message and zero progress reach the status bar through the task monitor;
			// setProgress(0, 0, 1) maps to 0 percent.
			setMessage("Index creation started...");
			setProgress(0, 0, 1);
			this.indexParams = indexParams;
		}

		@Override
		protected Object doInBackground()
		{
			// Runs on a worker thread and always returns null; when createIndex throws, succeeded
			// is not called, so the index button is not refreshed.
			LorreLinView.this.queryController.createIndex(indexParams);
			return null;
		}

		@Override
		protected void succeeded(Object result)
		{
			// Runs on the event thread, where Swing may be updated; progress 1 of a range from 0
			// to 1 reports 100 percent.
			setProgress(1, 0, 1);
			setMessage("Index creation finished.");
			// The index controller is told first, then the button rebuilds its components, so the
			// refresh sees the new index state.
			indexController.notifyRepresentationUpdate(indexButton);
			indexButton.recreateComponents();
		}
	}

	/*using ActionRunEvaluationTask*/
	@Action(block = Task.BlockingScope.ACTION)
	public Task actionRunEvaluation()
	{
		// Doc source, pipeline, feedback, weighting and parameters, each followed by a space, so
		// the string always ends in a space; the right-click command uses the same order.
		StringBuilder evalParams = new StringBuilder();
		evalParams.append(txtCmdDocSourceEval.getText()).append(" ");
		evalParams.append(txtCmdTermPipelineEval.getText()).append(" ");
		evalParams.append(txtCmdRelFeedbackEval.getText()).append(" ");
		evalParams.append(txtCmdWeightingEval.getText()).append(" ");
		evalParams.append(txtCmdQueryParamsEval.getText()).append(" ");

		return new ActionRunEvaluationTask(getApplication(), evalParams.toString());
	}

	/*Runs the evaluation in a background thread and plots the results.*/
	private class ActionRunEvaluationTask extends org.jdesktop.application.Task<Object, Void>
	{
		/**
		 * Parameter string captured when the task is created.
		 */
		private String evalParams;

		ActionRunEvaluationTask(org.jdesktop.application.Application app, String evalParams)
		{
			super(app);
			this.evalParams = evalParams;

			// The start message and zero progress show up in the status bar through the task
			// monitor.
			setMessage("Evaluation started...");
			setProgress(0, 0, 1);
		}

		@Override
		protected Object doInBackground()
		{
			// Runs the evaluation on the worker thread, puts the raw output in the results text
			// area, and returns the processed chart data; a null return signals failure to
			// succeeded.
			String results = evalController.runEvaluation(evalParams, relController.usesQueryExpansion());
			txtEvalResults.setText(results);
			return evalController.processTrecEvalResult(results);
		}

		@Override
		protected void succeeded(Object result)
		{
			// A null result means the output could not be turned into chart data; only a message
			// is shown and the chart stays as it was.
			if (result == null)
			{
				this.setMessage("Evaluation failed! Check relevance data.");
			}
			else
			{
				// Reuses the chart's dataset so earlier curves remain, and creates one when the
				// chart has none yet or was just cleared.
				DefaultXYDataset ds = null;
				if (chart.getXYPlot().getDataset() != null)
				{
					ds = (DefaultXYDataset) chart.getXYPlot().getDataset();
				}
				else
				{
					ds = new DefaultXYDataset();
					chart.getXYPlot().setDataset(ds);
				}

				//Create unique name for plot series!
				StringBuilder sb = new StringBuilder();
				sb.append(evalCollSlotController.getConfigString());
				sb.append("-format collection,");
				sb.append(evalWeightingController.getConfigString());
				if (!termPipelineController.getConfigString().equals(""))
				{
					sb.append(",");
					sb.append(termPipelineController.getConfigString());
				}
				if (relController.usesQueryExpansion())
				{
					sb.append(",");
					sb.append(relController.getConfigString());
				}
				String sName = sb.toString();

				//Add or replace plot series.
				int ind = ds.indexOf(sName);
				if (ind >= 0)
				{
					ds.removeSeries(sName);
				}
				// The result must be a two-row array, x values then y values of equal length,
				// which the chart plots as recall across and precision up.
				double[][] evalData = (double[][]) result;
				ds.addSeries(sName, evalData);

				this.setMessage("Evaluation finished.");
			}

			// Progress is set to 100 percent whether the evaluation produced data or not.
			setProgress(1, 0, 1);
		}
	}
}
