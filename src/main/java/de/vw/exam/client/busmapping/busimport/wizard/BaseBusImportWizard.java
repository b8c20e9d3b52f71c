package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.busmapping.busimport.jobs.BusImportJob;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.basetypes.BusType;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * This is a base class for import wizards for an bus type.
 * 
 */
@SuppressWarnings("restriction")
public abstract class BaseBusImportWizard extends Wizard implements
        IImportWizard {

    /**
     * the main page of this wizard, specific for the bus file type.
     */
    private BasicImportWizardGUIPage mainPage;

    /**
     * this is the second page of the wizard with EXAM specific settings that we
     * need.
     */
    private EXAMImportWizardPage prjPage;

    /**
     * the id of the help document.
     */
    private String helpID;

    /**
     * default constructor
     */
    public BaseBusImportWizard() {
        // The image path comes from the subclass hook and is resolved in the busimport bundle. It
        // runs inside this constructor, before subclass fields are initialised, so overrides must
        // return a constant.
        setDefaultPageImageDescriptor(ImageHelper
                .getImageDescriptor(new ExamImageDescriptor(
                        BusimportPlugin.PLUGIN_ID,
                        getDefaultPageImageDescriptor())));
    }

    @Override
    public boolean performFinish() {

        // Collect import data and schedule import job
        final Job importJob = new BusImportJob(mainPage.getSelectedFile(),
                getBusType(), prjPage.getProjectID());
        // A user job gets a progress dialog from the Eclipse job framework, which it can be sent
        // to the background from.
        importJob.setUser(true);
        importJob.schedule();

        // The wizard closes as soon as the job is scheduled. Import results and errors come from
        // the job, not from this method.
        return true;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // The workbench calls init before addPages. The pages and helpID are set up here because
        // addPages and createPageControls read them.
        setWindowTitle("Import " + getBusType().getLiteral() + " XML");
        setNeedsProgressMonitor(true);
        mainPage = createMainPage();

        // this is the help document to display, if the user wants help
        this.helpID = "de.vw.exam.client.assistance.help."
                + this.getClass().getSimpleName();

        // For example, CANImportWizard gets the help ID
        // "de.vw.exam.client.assistance.help.CANImportWizard".
        prjPage = new EXAMImportWizardPage();
    }

    @Override
    public void addPages() {
        // setHelp must come before addPage, as BasicImportWizardGUIPage.setHelp requires.
        mainPage.setHelp(this.helpID);
        addPage(mainPage);
        addPage(prjPage);
    }

    @Override
    public void createPageControls(Composite pageContainer) {
        // The shell-wide F1 binding is added after the page controls exist and points at the
        // wizard-level help ID.
        super.createPageControls(pageContainer);
        // associate F1 with the help ID for the 1st wizard page
        RCPTools.setExamHelp(getContainer().getShell(), this.helpID);
    }

    @Override
    public boolean needsProgressMonitor() {
        // Always true, whatever flag init set.
        return true;
    }

    protected abstract BasicImportWizardGUIPage createMainPage();

    /**
     * create the default page descriptor based on this {@link BaseBusImportWizard} implementation
     * @return see above
     */
    protected abstract String getDefaultPageImageDescriptor();

    /**
     * Return the busType this wizard is for.
     * @return see above.
     */
    protected abstract BusType getBusType();
}
