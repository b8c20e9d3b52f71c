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

public class MOSTXMLPreferencePage
		extends  FieldEditorPreferencePage
		implements  IWorkbenchPreferencePage {

	private IWorkbench workbench;

	public MOSTXMLPreferencePage() {
		// GRID aligns the five file rows in label, text and browse-button columns.
		super(GRID);
		setPreferenceStore(BusimportPlugin.getDefault().getPreferenceStore());
		setDescription("Preferences specific for the MOST XML import.");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	public void createFieldEditors() {

		// Each editor saves a file path under its own key. PreferenceConstants.getFileByPreference
		// turns the path back into a File, or null if that file does not exist.
		FileFieldEditor messageHeaderXMLFFE = new FileFieldEditor(
				PreferenceConstants.P_MESSAGE_HEADER_XML,
				"Message Header XML:", getFieldEditorParent());

		addField(messageHeaderXMLFFE);

		FileFieldEditor mostParameterXMLFFE = new FileFieldEditor(
				PreferenceConstants.P_MOSTPARAMETERS_XML,
				"MOST parameter XML:", getFieldEditorParent());
		addField(mostParameterXMLFFE);

		FileFieldEditor operationTypeXMLFFE = new FileFieldEditor(
				PreferenceConstants.P_OPTYPES_XML, "OP types XML:",
				getFieldEditorParent());
		addField(operationTypeXMLFFE);

		// Same key as on the AUTOSAR and CAN/LIN pages, so editing it here changes it there too.
		FileFieldEditor specialCharCfg = new FileFieldEditor(
				PreferenceConstants.P_SPECIALCHARATERS_XML,
				"Special character XML:", getFieldEditorParent());
		addField(specialCharCfg);

		FileFieldEditor typesizeXMLFFE = new FileFieldEditor(
				PreferenceConstants.P_TYPESIZE_XML, "Type size XML:",
				getFieldEditorParent());
		addField(typesizeXMLFFE);

		RCPTools.setExamHelp(this.workbench, this.getControl(), this);
	}

	public void init(IWorkbench wb) {
		this.workbench = wb;
	}
}
