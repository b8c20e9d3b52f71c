package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.utilities.util.rcp.RCPTools;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the Preferences
 * dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we can use the
 * field support built into JFace that allows us to create a page that is small
 * and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class ImportToolPreferencePage
	extends	FieldEditorPreferencePage
	implements	IWorkbenchPreferencePage {

private IWorkbench workbench;

	/**
	 * No preference store is set and no editors are added. The page only shows its description
	 * above the pages nested under it.
	 */
	public ImportToolPreferencePage() {
		super();
		setDescription("Expand the tree to edit preferences for a specific feature.");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	@Override
	protected void createFieldEditors() {
		// Only registers help, because this page has no fields.
		RCPTools.setExamHelp(this.workbench, this.getControl(), this);
	}

	public void init(IWorkbench wb) {
		this.workbench = wb;
	}

}
