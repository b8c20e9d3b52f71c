package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.interal.LogUtil;
import de.vw.exam.client.busmapping.busimport.table.DataContainerContentProvider;
import de.vw.exam.client.busmapping.busimport.table.TableColumnSorter;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.bm.DataRow;
import de.vw.exam.shared.common.bm.IBMFileParser;
import de.vw.exam.shared.common.types.BooleanByRef;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

/**
 * This is the base wizard page that is used for all bus type wizards. It allows
 * the user to choose a file that then will be imported to the bus catalogue.
 * 
 * 
 */
@SuppressWarnings("restriction")
public abstract class BasicImportWizardGUIPage extends AbstractImportWizardPage {

    /**
     * the row data container
     */
    protected List<DataRow> container = new ArrayList<DataRow>();
    
    /**
     * whether to import tx messages, initial: yes
     */
    private final BooleanByRef importTx = new BooleanByRef(true);

    /**
     * whether to import rx messages, initial: no
     */
    private final BooleanByRef importRx = new BooleanByRef(false);

    /**
     * the table viewer displaying the catalogue data.
     */
    protected TableViewer tableViewer;

    /**
     * the wizard corresponding to this page.
     */
    protected Wizard wizard;
    
    /**
     * the id of the help document, if present.
     */
    private String help; 
    
    /**
     * The selected file to import.
     */
    protected File selectedFile;

    /**
     * A logger that collects messages that are present in the parsers
     */
    private final ClientParserLogger parserLogger;

    /**
     * constructor: create a new main page.
     * @param wizard the parent wizard.
     * @param pageName the page name.
     */
    public BasicImportWizardGUIPage(Wizard wizard, String pageName) {
        super(pageName);
        setTitle(pageName);
        setDescription("Import bus events from a catalogue file (.xml).");
        this.wizard = wizard;
        // Next and Finish stay disabled until fileChanged has read an existing file.
        setPageComplete(false);
        this.help = null;
        parserLogger = new ClientParserLogger();
    }

    /**
     * get the help id reference.
     * @return see above, may be <code>null</code>.
     */
    public String getHelp() {
        return help;
    }

    /**
     * set the help id reference. call before addPage.
     * @param help see above, may be <code>null</code>.
     */
    public void setHelp(String help) {
        this.help = help;
    }

    /**
     * call this method when the F1 key is pressed for this wizard page. Will
     * display the help if present, otherwise nothing happens.
     */
    public void performHelp() {
        String helpID = getHelp();
        // A null help ID makes F1 do nothing.
        if (helpID != null) {
            PlatformUI.getWorkbench().getHelpSystem().displayHelp(getHelp());
        }
    }
    
    public List<DataRow> getDataContainer() {
        // This is the live list that is also the table input. Changes to it only show after
        // tableViewer.refresh().
        return container;
    }

    public BooleanByRef getImportTx() {
        // Tx import starts as true and Rx as false. The holders are returned by reference, so
        // changes made by callers are seen here.
        return importTx;
    }

    public BooleanByRef getImportRx() {
        return importRx;
    }

    public ClientParserLogger getParserLogger() {
        return parserLogger;
    }
    
    /**
     * Create the controls of this page.
     * 
     * @param parent
     *            The parent composite to which to add the controls
     */
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // createCatalogueGroup creates tableViewer, which fileChanged refreshes after every valid
        // file entry.
        createImportFileGroup(composite);
        createSeparator(composite);
        createCatalogueGroup(composite);

        setControl(composite);
    }

    /**
     * Create the file selection group
     * 
     * @param parent
     *            The parent composite
     */
    private void createImportFileGroup(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        composite.setLayout(new GridLayout());
        composite
                .setLayoutData(new GridData(SWT.FILL,
                        SWT.CENTER, true, false));
        final FileFieldEditor fileEditor = new FileFieldEditor("XMI Import",
                "Import File:", composite);
        // "*.xml" comes first, so the dialog opens filtered to XML. "*.*" still allows any file.
        fileEditor.setFileExtensions(new String[] { "*.xml", "*.*" });
        fileEditor.getTextControl(composite).addModifyListener(
                new ModifyListener() {
                    // This fires on every change to the text, so each edit that names an existing
                    // path reads and parses the file again.
                    public void modifyText(ModifyEvent e) {
                        String filename = fileEditor.getStringValue();
                        File file = new File(filename);
                        if (file.isFile()) {
                            // the file is ok:
                            selectedFile = file;
                            fileChanged(fileEditor.getStringValue());
                        } else {
                            // the file is not ok.
                            selectedFile = null;
                            // Clearing selectedFile and completion stops Finish from using a file
                            // chosen earlier.
                            setErrorMessage("File '" + filename
                                    + "' does not exist");
                            setPageComplete(false);
                        }
                    }
                });
    }

    /**
     * Updates the table view to show the contents in the new file.
     */
    protected void fileChanged(final String filename) {
        // ok, we are changing the filename! update main table.
        IRunnableWithProgress op = new IRunnableWithProgress() {
            // This runs on a forked thread. An exception from createParser, such as the FIBEX
            // version error, reaches the catch blocks below as InvocationTargetException.
            public void run(IProgressMonitor monitor) {
                monitor.beginTask("Read meta information", IProgressMonitor.UNKNOWN);
                // here we read the file again, using the client file reader.
                IBMFileParser<?> parser = createParser(new File(filename));
                // The list is cleared first so rows from the previous file are not mixed with the
                // new ones.
                container.clear();
                getNamesAndEventsFromInputFile(parser, monitor);
            }
        };
        // Cleared before the read, which shows the parser's error, if any, on the page.
        setErrorMessage(null);
        try {
            // fork=true keeps the UI responsive. cancelable=false means the user cannot stop the
            // read.
            getContainer().run(true, false, op);
        } catch (InvocationTargetException ex) {
            LogUtil.logImportError(Log.logger(this), ex,
                    "Could not update wizard contents. " + ex.getMessage());
            setErrorMessage("Could not update wizard contents. " + ex.getTargetException().getMessage());
        } catch (InterruptedException ex) {
            LogUtil.logImportError(Log.logger(this), ex,
                    "Could not update wizard contents. " + ex.getMessage());
        }
        // Only a file that was read without an error completes the page.
        setPageComplete(getErrorMessage() == null);
        // the refresh must be done manually, since we are only changed the
        // class members.
        tableViewer.refresh();
    }

    /**
     * Create a horizontal separator
     * 
     * @param parent
     *            The parent composite
     */
    private static void createSeparator(Composite parent) {
        Label separator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
        separator.setLayoutData(new GridData(SWT.FILL,
                SWT.CENTER, false, false));
    }

    /**
     * Create the catalogue selection group
     * 
     * @param parent
     *            The parent composite
     */
    private void createCatalogueGroup(Composite parent) {
        // EXAM Select
        Group groupCatalogueSelection = new Group(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 5;
        groupCatalogueSelection.setLayout(layout);
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        groupCatalogueSelection.setLayoutData(layoutData);
        groupCatalogueSelection.setText("Catalogue");

        createTableViewer(groupCatalogueSelection);
        tableViewer.setContentProvider(new DataContainerContentProvider());
        // The viewer holds the same list object, which is why fileChanged refreshes it by hand.
        tableViewer.setInput(container);
    }

    /**
     * Create the table viewer for this UI.
     * 
     * @param parent
     *            The parent composite
     */
    private void createTableViewer(Composite parent) {

        tableViewer = new TableViewer(parent, SWT.FULL_SELECTION
                | SWT.BORDER);
        TableViewerColumn nameCol = new TableViewerColumn(tableViewer, SWT.NONE);
        nameCol.getColumn().setText("Name");
        nameCol.getColumn().setWidth(250);
        nameCol.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                return ((DataRow) element).getName();
            }
        });
        // Kept in a variable so it can be activated at the end as the initial sort.
        TableColumnSorter sorter = new TableColumnSorter(
                this.tableViewer, nameCol.getColumn()) {
            protected int doCompare(Viewer v, Object e1, Object e2) {
                if ((e1 instanceof DataRow) && (e2 instanceof DataRow)) {
                    DataRow d1 = (DataRow) e1;
                    DataRow d2 = (DataRow) e2;
                    // String.compareTo is case-sensitive: "Bus" sorts before "abs". Elements that
                    // are not DataRow compare as equal.
                    return d1.getName().compareTo(d2.getName());

                }
                return 0;
            }
        };

        TableViewerColumn eventsCol = new TableViewerColumn(tableViewer, SWT.NONE);
        eventsCol.getColumn().setText("#Messages");
        eventsCol.getColumn().setWidth(100);
        eventsCol.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                return String.valueOf(((DataRow) element).getEvents());
            }
        });
        new TableColumnSorter(this.tableViewer, eventsCol.getColumn()) {
            protected int doCompare(Viewer v, Object e1, Object e2) {
                if ((e1 instanceof DataRow) && (e2 instanceof DataRow)) {
                    DataRow d1 = (DataRow) e1;
                    DataRow d2 = (DataRow) e2;
                    // Compared rather than subtracted, so 3 against 7 gives -1. Equal counts fall
                    // through to 0.
                    if (d1.getEvents() != d2.getEvents()) {
                        return (d1.getEvents() > d2.getEvents()) ? 1 : -1;
                    }
                }
                return 0;
            }
        };
        Table table = this.tableViewer.getTable();
        table.setLayout(new GridLayout());
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        // Only the name sorter is activated here, so the table starts out sorted by name.
        sorter.activate(TableColumnSorter.ASC);
    }

    /**
     * get the selected file.
     * 
     * @return see above, may be <code>null</code>.
     */
    public File getSelectedFile() {
        return this.selectedFile;
    }

    /**
     * This method will fill the {@link #container} with the meta information
     * read by the given parser.
     * @param parser the import method to use.
     * @param progressMonitor the progress monitor to inform about progress.
     */
    protected void getNamesAndEventsFromInputFile(IBMFileParser<?> parser, IProgressMonitor progressMonitor) {
        // OK is the default, replaced by whatever the parser returns.
        IStatus status = Status.OK_STATUS;
        progressMonitor.beginTask("reading MetaInformation",
                IProgressMonitor.UNKNOWN);
        progressMonitor.subTask(" - getting Bustypes");
        LogUtil.logImportInfo(Log.logger(this),
                "GetMetaDataJob:: call getMetaInformation");
        progressMonitor.subTask(" - getting Nodes");
        // The parser fills this.container directly. Only ERROR severity is shown on the page, and
        // warnings are not.
        status = parser.getMetaInformation(this.container);

        if (status.getSeverity() == IStatus.ERROR) {
            // This runs on the forked thread, so the message is set on the UI thread.
            final String message = status.getMessage();
            Display.getDefault().syncExec(() -> setErrorMessage(message));
        }
        // done is skipped when the monitor was cancelled.
        if (!progressMonitor.isCanceled()) {
            progressMonitor.done();
        }
    }
    
}
