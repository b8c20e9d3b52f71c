package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.util.Help;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This is the EXAM file import page of the wizard. It allows the user to enter
 * EXAM specific settings required for a successful import.
 * 
 * 
 */
public class EXAMImportWizardPage extends WizardPage {

    /**
     * Protected, so only classes in this package or subclasses create it, as
     * BaseBusImportWizard.init does.
     */
    protected EXAMImportWizardPage() {
        super("EXAM ModelWrapper Wizard Page");
        setTitle("EXAM ModelWrapper Wizard Page");
        setDescription("Import Settings for EXAM.");
    }

    /**
     * call this method when the F1 key is pressed for this wizard page. Will
     * display the help for this page.
     */
    public void performHelp() {
        // For example, "de.vw.exam.client.busmapping.busimport.help.EXAMImportWizardPage". The
        // prefix differs from the wizard-level help ID built in BaseBusImportWizard.
        PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                Help.HELP_PREFIX
                        + getClass().getSimpleName());
    }

    /*
     * Project settings
     * 
     * ----------------------
     */
    protected String projectID;

    public String getProjectID() {
        // Null until the user first edits the field.
        return projectID;
    }

    /**
     * Create the controls on the last page of the EXAM main wizard.
     * 
     * @param parent
     *            The parent composite to which to add the controls
     */
    public void createControl(Composite parent) {

        initializeDialogUnits(parent);

        Composite container = new Composite(parent, SWT.NONE);
        container.setFont(parent.getFont());
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        container.setLayout(layout);

        // createProjectSettingsGroup also marks the page incomplete, so Finish stays disabled
        // until a project ID is entered.
        createProjectSettingsGroup(container);

        setControl(container);
    }

    /**
     * Create the project settings selection group
     * 
     * @param parent
     *            The parent composite
     */
    private void createProjectSettingsGroup(Composite parent) {
        // incomplete until a project ID is entered.
        setPageComplete(false);

        Group groupProjectSettings = new Group(parent, SWT.SHADOW_NONE);
        GridLayout groupProjectSettingsLayout = new GridLayout();
        groupProjectSettingsLayout.numColumns = 2;
        groupProjectSettings.setLayout(groupProjectSettingsLayout);
        GridData groupProjectSettingsGridData = new GridData(
                SWT.FILL, SWT.FILL,
                true, true);
        groupProjectSettings.setLayoutData(groupProjectSettingsGridData);
        groupProjectSettings.setText("Project Settings");

        Label labelProjectID = new Label(groupProjectSettings, SWT.LEFT);
        labelProjectID.setText("Vehicle Project ID: ");
        // The ID is dot-separated, becomes the package path, and prefixes message and signal
        // identifiers, as in "AU641.CAN.KCAN".
        labelProjectID
                .setToolTipText("The Vehicle Project ID will be used to generate the package structure in EXAM \n(\".\" separated) and will also be used as first part of the message / signal identifier.\nFor example \"AU641.CAN.KCAN\"");

        Text txtProjectID = new Text(groupProjectSettings, SWT.BORDER
                | SWT.SINGLE);
        txtProjectID.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
        txtProjectID
                .setToolTipText("The Vehicle Project ID will be used to generate the package structure in EXAM \n(\".\" separated) and will also be used as first part of the message / signal identifier.\nFor example \"AU641.CAN.KCAN\"");
        txtProjectID.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                Text text = (Text) e.widget;
                projectID = text.getText();
                // Only a non-empty project ID completes the page.
                setPageComplete(!projectID.isEmpty());
            }
        });
    }

    @Override
    public void dispose() {
        // do nothing yet.

    }
}
