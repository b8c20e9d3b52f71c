package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.interal.LogUtil;
import de.vw.exam.client.utilities.util.file.FileTools;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.bm.AbstractBMAutosarXMLParser;
import de.vw.exam.shared.common.bm.AutosarParserFactory;
import de.vw.exam.shared.common.bm.BMAutosar322XMLParser;
import de.vw.exam.shared.common.bm.BMAutosar40XMLParser;
import de.vw.exam.shared.ws1.basetypes.BusType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The page takes one .arxml file or a directory searched recursively, then parses the buses into a
 * checkable table. It is complete only with at least one file and at least one checked bus.
 */
public class AUTOSARImportWizardPage extends WizardPage {

	/**
	 * A list of xml input file(s).
	 */
	protected List<File> selectedFiles;

	/**
	 * The wizard this page belongs to.
	 */
	protected Wizard wizard;

	/**
	 * ID of the help context this pages is in.
	 */
	private String help;

	/**
	 * Logger used by the import plug-ins.
	 */
	private final ClientParserLogger parserLogger;

	/**
	 * Contents of the table used to display the .xmi file's contents.
	 */
	protected List<ModelElement> elements = new ArrayList<>();

	/**
	 * Child in the table used to display the .xmi file's contents.
	 */
	protected CheckboxTableViewer viewer;

	/**
	 * Radio button to indicate that selected AUTOSAR file is a single XML File.
	 */
	private Button importFileRadio;

	/**
	 * Column property and header of the bus name column.
	 */
	private static final String BUSNAME_COLUMN = "BusName";

	/**
	 * Column property and header of the bus type column.
	 */
	private static final String BUSTYPE_COLUMN = "BusType";

	/**
	 * Column property and header of the path column.
	 */
	private static final String PATH_COLUMN = "Path";

	/**
	 * Used to store the information if the import from file radio button was pressed last.
	 */
	private static final String LAST_IMPORT_FILE_RADIO_KEY = "lastImportFile";

	/**
	 * Text widget for displaying the directory name.
	 */
	protected Text directory;

	// Constructor --------------------------------------------------------------------------------

	/**
	 * Creates a wizard page for importing an AUTOSAR XML file.
	 * 
	 * @param wizard
	 *            the wizard this page belongs to
	 * @param name
	 *            the name of this page
	 */
	public AUTOSARImportWizardPage(Wizard wizard, String name) {
		super(name);

		selectedFiles = new ArrayList<>();
		setTitle(name);
		setDescription("Import bus events from an AUTOSAR XML file (.arxml).");

		// Remember wizard.
		this.wizard = wizard;
		// The page stays incomplete until files are selected and a bus is checked;
		// checkPageComplete decides this from then on.
		setPageComplete(false);

		// Switch off help initially.
		this.help = null;

		// Create logger.
		parserLogger = new ClientParserLogger();
	}

	// Help ---------------------------------------------------------------------------------------

	/**
	 * Returns the current help context.
	 * 
	 * @return the current help context
	 */
	public String getHelp() {
		return help;
	}

	/**
	 * Sets help context ID this page is in.
	 * 
	 * @param help
	 *            the help context to set
	 */
	public void setHelp(String help) {
		this.help = help;
	}

	/**
	 * Shows the help page related to this wizard page.
	 */
	public void performHelp() {
		String helpID = getHelp();

		if (helpID != null) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(getHelp());
		}
	}

	// Accessors ----------------------------------------------------------------------------------

	/**
	 * Returns the logger used while parsing the arxml files.
	 * 
	 * @return the parser logger
	 */
	public ClientParserLogger getParserLogger() {
		return parserLogger;
	}

	/**
	 * Creates the GUI for this wizard page.
	 * 
	 * @param parent
	 *            the composite parent.
	 */
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createImportGroup(composite);
		createSeparator(composite);
		createCatalogueGroup(composite);

		setControl(composite);
	}

	/**
	 * Creates a group where you can choose between directory or file import.
	 * 
	 * @param parent
	 *            the composite parent.
	 */
	private void createImportGroup(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		layout.marginWidth = 0;

		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		importFileRadio = new Button(composite, SWT.RADIO);
		importFileRadio.setText("Import from file:");

		// read out the import-file button's state as  it was when the dialog was last used
		boolean importFileRadioWasSelected = getDialogSettings().getBoolean(LAST_IMPORT_FILE_RADIO_KEY);
		// A missing key reads as false, so on first use the page opens in directory mode.
		importFileRadio.setSelection(importFileRadioWasSelected);

		final NoLabelFileFieldEditor fileEditor = new NoLabelFileFieldEditor("XMI Import", composite);
		fileEditor.setFileExtensions(new String[] { "*.arxml", "*.*" });

		// This fires on every edit of the text. Each existing path replaces the selection and
		// triggers a re-parse. A path that does not exist clears the selection but leaves the
		// table entries in place.
		fileEditor.getTextControl(composite).addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				String filename = fileEditor.getStringValue();
				File file = new File(filename);
				if (file.exists()) {
					selectedFiles.clear();
					selectedFiles.add(file);
					fileChanged(selectedFiles);
				} else {
					selectedFiles.clear();
					setErrorMessage("File '" + filename + "' does not exist");
					setPageComplete(false);
				}
			}
		});
		// The file editor is enabled only if file mode was the last choice.
		fileEditor.setEnabled(importFileRadioWasSelected, composite);

		Button filesFromDirectoryRadio = new Button(composite, SWT.RADIO);
		filesFromDirectoryRadio.setText("Import from directory:");
		filesFromDirectoryRadio.setSelection(!importFileRadioWasSelected);

		directory = new Text(composite, SWT.BORDER);
		directory.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		directory.setEnabled(!importFileRadioWasSelected);

		final Button dirPathChooserButton = new Button(composite, SWT.PUSH);
		dirPathChooserButton.setText("Browse...");
		dirPathChooserButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
		dirPathChooserButton.addSelectionListener(dirPathButtonListener);
		dirPathChooserButton.setEnabled(!importFileRadioWasSelected);

		// Switching to directory mode discards the file selection and the table. fileChanged with
		// the empty list then only refreshes and reports the missing file.
		filesFromDirectoryRadio.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Button source = (Button) e.getSource();
				if (source.getSelection()) {
					directory.setEnabled(true);
					dirPathChooserButton.setEnabled(true);
					fileEditor.setEnabled(false, composite);
					fileEditor.setStringValue(null);
					selectedFiles.clear();
					elements.clear();
					fileChanged(selectedFiles);
				}
			}
		});

		// Switching to file mode clears the directory, the selection and the table, mirroring the
		// directory radio.
		importFileRadio.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Button source = (Button) e.getSource();
				if (source.getSelection()) {
					fileEditor.setEnabled(true, composite);
					directory.setEnabled(false);
					dirPathChooserButton.setEnabled(false);
					directory.setText("");
					selectedFiles.clear();
					elements.clear();
					fileChanged(selectedFiles);
				}
			}
		});

	}

	/**
	 * The bus list is re-read for the given files. Afterwards the completion state is re-evaluated
	 * and the table is redrawn.
	 */
	protected void fileChanged(List<File> files) {
		// Re-reads the bus information after the files have changed
		IRunnableWithProgress op = new IRunnableWithProgress() {

			@Override
			public void run(IProgressMonitor monitor) {
				monitor.beginTask("reading bus informations", IProgressMonitor.UNKNOWN);
				getBussesFromInputFile(files, monitor);
			}
		};

		try {
			// The parse runs forked and cannot be cancelled. The table is refreshed only after run
			// returns, so the list is never redrawn while it is being rebuilt. Failures are only
			// logged; the page then reports that no bus is selected.
			getContainer().run(true, false, op);
		} catch (InvocationTargetException | InterruptedException ex) {
			LogUtil.logImportError(Log.logger(this), ex, new StringBuilder("Could not update wizard contents. ")
					.append(ex.getMessage()).toString());
		}

		checkPageComplete();
		viewer.refresh();
	}

	/**
	 * Creates a horizontal separator.
	 * 
	 * @param parent
	 *            the parent of this widget
	 */
	private static void createSeparator(Composite parent) {
		Label separator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
	}

	/**
	 * Creates the group for visualising which buses are to be imported.
	 * 
	 * @param parent
	 *            the parent of this widget
	 */
	private void createCatalogueGroup(Composite parent) {
		Group groupCatalogueSelection = new Group(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 5;

		groupCatalogueSelection.setLayout(layout);

		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		groupCatalogueSelection.setLayoutData(layoutData);

		groupCatalogueSelection.setText("Catalogue");

		createTable(groupCatalogueSelection);
	}

	/**
	 * Creates the table for visualising the buses to be imported.
	 * 
	 * @param parent
	 *            the parent of this widget
	 */
	private void createTable(Composite parent) {
		// SWT.CHECK puts the checkbox into the first column, which is why column 0 has no header
		// text.
		Table table = new Table(parent, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL | SWT.MULTI
				| SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		table.setLayoutData(gd);

		TableColumn column = new TableColumn(table, SWT.NONE);

		column.setText("");
		column.setWidth(30);

		column = new TableColumn(table, SWT.NONE);
		column.setText(BUSTYPE_COLUMN);
		column.setWidth(60);

		column = new TableColumn(table, SWT.NONE);
		column.setText(BUSNAME_COLUMN);
		column.setWidth(150);

		column = new TableColumn(table, SWT.NONE);
		column.setText(PATH_COLUMN);
		column.setWidth(200);

		viewer = new CheckboxTableViewer(table);
		// Hash lookup relies on ModelElement's identity-based equals and hashCode. Each re-parse
		// therefore creates new elements, and they start unchecked.
		viewer.setUseHashlookup(true);

		// The property order must match the column and cell editor order. CellModifier recognises
		// the path column only by the "Path" property.
		viewer.setColumnProperties(new String[] { "", BUSTYPE_COLUMN, BUSNAME_COLUMN, PATH_COLUMN });

		viewer.setLabelProvider(new TableLableProvider());
		viewer.setContentProvider(new ContentProvider());
		viewer.setComparator(new Comparator());

		CellEditor[] editors = new CellEditor[4];
		editors[0] = new CheckboxCellEditor(table);
		editors[1] = new TextCellEditor(table);
		editors[2] = new TextCellEditor(table);
		editors[3] = new TextCellEditor(table);

		viewer.setCellEditors(editors);
		viewer.setCellModifier(new CellModifier());

		// The viewer holds this very list instance. Parsing clears and refills it in place, and a
		// refresh then shows the change; assigning a new list to elements would not be seen by the
		// viewer.
		viewer.setInput(elements); // pass the model as input
		viewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {

				// The check state is stored in the model because getSelectedBusses reads
				// ModelElement.isChecked, not the viewer.
				Object elem = event.getElement();
				if (elem instanceof ModelElement) {
					((ModelElement) elem).setChecked(event.getChecked());
				}
				checkPageComplete();
			}
		});
	}

	/**
	 * Returns the list of selected file(s).
	 * 
	 * @return the selected file(s) (empty if no file is selected)
	 */
	public List<File> getSelectedFiles() {
		// Reading the selection also stores the radio state. The wizard calls this only in
		// performFinish, so the mode is remembered only when the wizard finishes.
		boolean isSelected = importFileRadio.getSelection();
		getDialogSettings().put(LAST_IMPORT_FILE_RADIO_KEY, isSelected);
		return selectedFiles;
	}

	/**
	 * Returns a map of all busnames - paths which are checked in the table.
	 * 
	 * @return the Map <Busname, Path>
	 */
	public Map<String, String> getSelectedBusses() {
		// Entries are keyed by bus name. Two checked buses with the same name, for example of
		// different bus types, collapse into one entry, and the later one in list order wins.
		Map<String, String> busname2Path = new HashMap<>();
		for (ModelElement element : elements) {
			if (element.isChecked()) {
				busname2Path.put(element.getName(), element.getPath());
			}
		}
		return busname2Path;
	}

	/**
	 * Parses the given schemafile(s) and sets the list of buses to be viewed in the table.
	 * 
	 * @param f
	 *            a list with xml input file(s)
	 */
	@SuppressWarnings("checkstyle:EmptyBlock")
	protected void getBussesFromInputFile(List<File> f, IProgressMonitor monitor) {

		// An empty file list leaves the elements untouched; callers that must empty the table
		// clear elements themselves.
		if (f.isEmpty()) {
			return;
		}

		// The previous buses are dropped before anything is read, so a file that cannot be read,
		// or has an unreadable or unsupported schema, leaves an empty table.
		elements.clear();
		try {

			// The schema is taken from the first file only, and all files are parsed as that
			// schema.
			String schema = AutosarParserFactory.getAutosarSchema(f.get(0), getParserLogger());
			if (schema == null) {
				Log.logger(this).error("Could not read schema information from AUTOSAR import file. Import aborted");
				return;
			}

			AbstractBMAutosarXMLParser<?, ?> parser;
			// AUTOSAR 3.2.2 needs this exact schema string and exactly one file. Any r4.0 schema
			// accepts several files, and every other schema is rejected.
			if (schema.equals("http://autosar.org/3.2.2 AUTOSAR_322.xsd")) {
				if (f.size() != 1) {
					Log.logger(this).error("Importing multiple files with AUTOSAR 3.2.2 schema is not supported.");
					return;
				}
				parser = new BMAutosar322XMLParser(f.get(0), getParserLogger());
			} else if (schema.startsWith("http://autosar.org/schema/r4.0")) {
				parser = new BMAutosar40XMLParser(f, getParserLogger());
			} else {
				Log.logger(this).error("Schema not supported: " + schema);
				return;
			}
			for (BusType busType : parser.getContainedBusTypes()) {
				for (Object bus : parser.getBuses(busType)) {
					elements.add(new ModelElement(busType, parser.getBusname(bus)));
				}
			}
			return;
		} catch (Exception e) {
			// The full exception goes to the parser logger and only a summary to the log. The page
			// itself shows no parse error.
			getParserLogger().error(e.getMessage(), e);
			// The exception is logged and otherwise ignored.
			Log.logger(this).error("Could not read schema information from AUTOSAR import file. Import aborted");
			return;
		} finally {
			// done is called only when the monitor has not been cancelled.
			if (!monitor.isCanceled()) {
				monitor.done();
			}
		}
	}

	/**
	 * Checks page for its completeness.
	 */
	protected void checkPageComplete() {
		// The file check runs first, so with no file the message asks for a file even when no bus
		// is checked.
		if (selectedFiles.isEmpty()) {
			setErrorMessage("Please select a file to import.");
			setPageComplete(false);
		} else if (getSelectedBusses().isEmpty()) {
			setErrorMessage("Please select at least one Bus to import.");
			setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * Model for the table.
	 * 
	 */
	private class ModelElement {
		private boolean isChecked = false;
		private BusType bustype;
		private String name;
		private String path;

		public ModelElement(BusType busType, String name) {
			super();
			this.bustype = busType;
			this.name = name;
			// The default path joins the bus type's string form and the bus name with a dot. For
			// example, a type printing as T and the name N give "T.N". The path column can edit it
			// afterwards.
			this.path = busType + "." + name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * @return the bustype
		 */
		public BusType getBustype() {
			return bustype;
		}

		/**
		 * @return the busname
		 */
		public String getName() {
			return name;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isChecked() {
			return isChecked;
		}

	}

	// Provider Implementations
	// ==========================================================================

	/**
	 * Content Provider for the table, wraps each item from <b>List</b> to TableItem.
	 * 
	 */
	private class ContentProvider implements IStructuredContentProvider {

		public ContentProvider() {
			// empty default constructor
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements (java.lang.Object)
		 */
		public Object[] getElements(Object inputElement) {
			// The input is the elements list set in createTable; the viewer gets an array copy of
			// it on each refresh.
			return ((List) inputElement).toArray();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {
			// empty method body
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org .eclipse.jface.viewers.Viewer,
		 * java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer theViewer, Object oldInput, Object newInput) {

			// nothing to do here.
		}
	}

	/**
	 * Label provider for the table columns, provides String description for each TableItem by mapping<br>
	 * item field to column index:
	 * 
	 * <p>
	 * <b>columnIndex</b> maps to:
	 * <ul>
	 * <li>0: return "";
	 * <li>1: return tableItem.getBustype();
	 * <li>2: return tableItem.getBusname();
	 * <li>3: return tableItem.getPath();
	 * </ul>
	 * </p>
	 * 
	 */
	private class TableLableProvider extends BaseLabelProvider implements ITableLabelProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java .lang.Object, int)
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java .lang.Object, int)
		 */
		public String getColumnText(Object element, int columnIndex) {
			ModelElement modelElement = (ModelElement) element;

			// Column 0 shows only the checkbox, so it falls through to the empty text.
			switch (columnIndex) {
			case 1:
				return modelElement.getBustype().getName();
			case 2:
				return modelElement.getName();
			case 3:
				return modelElement.getPath();
			default:
				return "";
			}
		}

	}

	/**
	 * Modifier evaluate whether a certain cell property (TableItem.setText("")) may be edited/changed.
	 * 
	 */
	private class CellModifier implements ICellModifier {

		/**
		 * Constructor.
		 * 
		 */
		CellModifier() {
			// Nothing to initialize.
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang. Object,
		 * java.lang.String)
		 */
		public boolean canModify(Object element, String property) {
			// Only the path is editable; the type and the name come from the parsed file.
			if (PATH_COLUMN.equals(property)) {
				return true;
			} else {
				return false;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse .jface.viewers.ICellModifier# getValue(java.lang.Object, java.lang.String)
		 */
		public Object getValue(Object element, String property) {
			if (PATH_COLUMN.equals(property)) {
				ModelElement modelElement = (ModelElement) element;
				return modelElement.getPath();
			} else {
				return null;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse .jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
		 */
		public void modify(Object element, String property, Object value) {
			if (PATH_COLUMN.equals(property)) {
				// Unlike canModify and getValue, modify receives the table item, so the model
				// element is taken from the item's data.
				TableItem item = (TableItem) element;
				ModelElement modelElement = (ModelElement) item.getData();
				modelElement.setPath((String) value);
				checkPageComplete();
				viewer.refresh();
			}
		}
	}

	// Helper Classes
	// =========================================================================

	/**
	 * Sorts the table.
	 * 
	 */
	private class Comparator extends ViewerComparator {

		public Comparator() {
			// empty default constructor
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse .jface.viewers.Viewer,
		 * java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Viewer theViewer, Object e1, Object e2) {

			int result = 0;

			if (e1 instanceof ModelElement && e2 instanceof ModelElement) {
				ModelElement modelElement1 = (ModelElement) e1;
				ModelElement modelElement2 = (ModelElement) e2;

				// Rows are ordered by bus type name, then by bus name. Full ties fall back to
				// ViewerComparator's label-based comparison.
				result = modelElement1.getBustype().getName().compareTo(modelElement2.getBustype().getName());
				if (result == 0) {
					result = modelElement1.getName().compareTo(modelElement2.getName());
				}
			}

			if (result != 0) {
				return result;
			} else {
				return super.compare(theViewer, e1, e2);
			}
		}
	}

	/*
	 * Dialog for choosing a directory for import
	 */
	private final SelectionAdapter dirPathButtonListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
			directoryDialog.setText("Choose a directory");
			String newValue = directoryDialog.open();

			// A cancelled dialog returns null and leaves the current selection unchanged.
			if (newValue == null || directory == null) {
				return;
			}
			directory.setText(newValue);
			List<File> files = new ArrayList<>();
			files = getFilesFromDirectory(newValue, files);

			// The directory result replaces any earlier selection, including a previously chosen
			// single file.
			selectedFiles.clear();
			for (File file : files) {
				if (file.exists()) {
					selectedFiles.add(file);
				}
			}
			fileChanged(selectedFiles);
		}
	};

	/**
	 * Iterates recursively through the subfolders and fetches the filenames of the arxml files This method will add the
	 * file path to the given list <code>filePaths</code>
	 * 
	 * @param directoryName
	 * @param filePaths
	 * @return List of file paths
	 */
	protected List<File> getFilesFromDirectory(String directoryName, List<File> filePaths) {
		File dir = new File(directoryName);
		File[] files = dir.listFiles();
		// listFiles returns null for a path that is not a directory or cannot be read, so such a
		// path adds nothing.
		if (files == null) {
			// not a directory or not readable
			return filePaths;
		}
		for (File file : files) {
			// The extension must equal "arxml" exactly as FileTools returns it.
			if ("arxml".equals(FileTools.getFileExtension(file.getAbsolutePath()))) {
				filePaths.add(file);
			}

			if (file.isDirectory()) {
				// The recursion appends to the same list, so files from all subfolders end up in
				// the caller's list.
				getFilesFromDirectory(file.getAbsolutePath(), filePaths); // calls the same method again
			}
		}
		return filePaths;
	}

}
