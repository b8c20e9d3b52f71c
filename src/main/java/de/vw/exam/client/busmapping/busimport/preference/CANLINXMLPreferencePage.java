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
 *
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way, preferences
 * can be accessed directly via the preference store.
 */

public class CANLINXMLPreferencePage
		extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Set by init, which the workbench calls before controls are created; used for the help setup
	 * below.
	 */
	private IWorkbench workbench;

	public CANLINXMLPreferencePage() {
		super(GRID);
		setPreferenceStore(BusimportPlugin.getDefault().getPreferenceStore());
		setDescription("Preferences specific for the CAN and LIN XML import.");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	public void createFieldEditors() {
		// Each path is saved in the plug-in's store under its own key. The special character key
		// is shared with the AUTOSAR and MOST pages, so changing it here changes it there.
		FileFieldEditor attributeXMLFFE =
			new FileFieldEditor(
				PreferenceConstants.P_ATTRIBUTES_XML,
				"Attributes XML:",
				getFieldEditorParent());
		addField(attributeXMLFFE);

		FileFieldEditor specialCharCfg = new FileFieldEditor(
				PreferenceConstants.P_SPECIALCHARATERS_XML,
				"Special character XML:", getFieldEditorParent());

		addField(specialCharCfg);

		// Runs after both editors are added and relies on the workbench kept by init.
		RCPTools.setExamHelp(this.workbench, this.getControl(), this);
	}

	public void init(IWorkbench wb) {
		this.workbench = wb;
	}
}
