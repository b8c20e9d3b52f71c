package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the Preferences
 * dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we can use the
 * field support built into JFace that allows us to create a page that is small
 * and knows how to save, restore and apply itself.
 */

public class AUTOSARXMLPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Set by init, which the workbench calls before the page's controls are created, so
	 * createFieldEditors can pass it on for help.
	 */
	private IWorkbench workbench;

	public AUTOSARXMLPreferencePage() {
		// GRID lays out each field editor in aligned columns for label, text and browse button.
		super(GRID);
		// Uses the plug-in's store, so values saved here are the ones PreferenceConstants reads
		// back.
		setPreferenceStore(BusimportPlugin.getDefault().getPreferenceStore());
		setDescription("Preferences specific for the AUTOSAR XML import.");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	protected void createFieldEditors() {

		RCPTools.setExamHelp(this.workbench, this.getControl(), this);

		// Same key as on the CAN/LIN and MOST pages, so all three pages edit one shared value.
		FileFieldEditor specialCharCfg = new FileFieldEditor(
				PreferenceConstants.P_SPECIALCHARATERS_XML,
				"Special character XML:", getFieldEditorParent());
		addField(specialCharCfg);
	}

	public void init(IWorkbench workbench) {
		this.workbench = workbench;
	}
}
