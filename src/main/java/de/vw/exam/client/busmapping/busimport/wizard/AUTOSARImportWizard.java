package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.busmapping.busimport.jobs.AutosarImportJob;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageHelper;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Imports AUTOSAR XML buses into a project through a background job. The pages are created in
 * init, so init must run before addPages and createPageControls.
 */
public class AUTOSARImportWizard extends Wizard implements IImportWizard {

	/**
	 * A page for selecting the bus layer to import.
	 */
	private AUTOSARImportWizardPage mainPage;

	/**
	 * A page for selecting the project where to put the imported bus signals.
	 */
	private EXAMImportWizardPage prjPage;

	/**
	 * Part ID of the help context for this wizard.
	 */
	private String helpID;

	/**
	 * Creates a wizard for importing an AUTOSAR XML file.
	 * 
	 */
	public AUTOSARImportWizard() {
		this.setDefaultPageImageDescriptor(ImageHelper.getImageDescriptor(new ExamImageDescriptor(
				BusimportPlugin.PLUGIN_ID, "icons/autosar_wizban.png")));
	}

	/**
	 * Called when the wizard has finished.
	 */
	@Override
	public boolean performFinish() {

		// The selections are read from both pages at finish. The import runs in a job after the
		// wizard closes, so import errors surface from the job rather than here.
		Job importJob = new AutosarImportJob(mainPage.getSelectedFiles(), mainPage.getSelectedBusses(),
				prjPage.getProjectID());
		// A user job lets the platform show its progress to the user.
		importJob.setUser(true);
		importJob.schedule();
		return true;
	}

	/**
	 * We will accept the selection in the workbench to see if we can initialize from it.
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {

		setWindowTitle("Import AUTOSAR XML");
		setNeedsProgressMonitor(true);

		// The help ID is derived from the class name, which gives
		// "de.vw.exam.client.assistance.help.AUTOSARImportWizard".
		helpID = "de.vw.exam.client.assistance.help." + this.getClass().getSimpleName();

		mainPage = new AUTOSARImportWizardPage(this, "Import AUTOSAR XML");
		prjPage = new EXAMImportWizardPage();

		IDialogSettings workbenchSettings = BusimportPlugin.getDefault().getDialogSettings();
		// The section is created on first use and reused afterwards, so the page's
		// file-or-directory choice survives between openings.
		IDialogSettings section = workbenchSettings.getSection("AUTOSARImportWizard");
		if (section == null) {
			section = workbenchSettings.addNewSection("AUTOSARImportWizard");
		}
		setDialogSettings(section);
	}

	@Override
	public void addPages() {
		mainPage.setHelp(helpID);
		addPage(mainPage);
		addPage(prjPage);
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		// Help is attached to the shell after super has created the page controls, when the
		// container shell exists.
		RCPTools.setExamHelp(getContainer().getShell(), helpID);
	}

	/**
	 * Returns whether this wizard requires a progress monitor.
	 * 
	 * @return <code>true</code> if a progress monitor is required; <code>false</code> otherwise
	 */
	@Override
	public boolean needsProgressMonitor() {
		return true;
	}
}
