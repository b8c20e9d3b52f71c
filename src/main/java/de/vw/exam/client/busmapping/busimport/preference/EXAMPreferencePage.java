package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the Preferences
 * dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we can use the
 * field support built into JFace that allows us to create a page that is small
 * and knows how to save, restore and apply itself.
 */

public class EXAMPreferencePage extends FieldEditorPreferencePage
		implements
			IWorkbenchPreferencePage {

	/**
	 * Set by init before createFieldEditors runs; only passed on for help.
	 */
	private IWorkbench workbench;

	public EXAMPreferencePage() {
		super(GRID);
		// Same store as the import pages, so the chosen package can be read through
		// PreferenceConstants.
		setPreferenceStore(BusimportPlugin.getDefault().getPreferenceStore());
		setDescription("Preferences specific for the EXAM connection.");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	public void createFieldEditors() {
		// Saves the package's display full name. The text field is read-only, so the value changes
		// only through the selection dialog. Until then the PreferenceInitializer default is
		// shown.
		PreferencePackageFieldEditor defaultPackageEditor = new PreferencePackageFieldEditor(
				PreferenceConstants.P_TARGET_PACKAGE, "Target package:",
				getFieldEditorParent());
		addField(defaultPackageEditor);
		RCPTools.setExamHelp(this.workbench, this.getControl(), this);
	}

	public void init(IWorkbench wb) {
		this.workbench = wb;
	}
}
