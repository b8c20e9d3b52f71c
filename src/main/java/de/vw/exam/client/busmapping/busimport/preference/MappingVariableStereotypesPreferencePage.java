package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.busmapping.BMStereotypeTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 *
 */

public class MappingVariableStereotypesPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	private IWorkbench workbench;

	public MappingVariableStereotypesPreferencePage() {
		super(GRID);
		setPreferenceStore(BusimportPlugin.getDefault().getPreferenceStore());
		setDescription("Additional Stereotypes to add to generated MappingVariables:");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {
		// Any failure while fetching stereotypes or building the editor is logged, and the page is
		// left without its list.
		try {
			ExamServer s = ExamServerRepo.INSTANCE.get();
			List<BMStereotypeTO> mvStereotypes = new ArrayList<BMStereotypeTO>();
			// With no connected server the list stays empty, so the editor offers nothing to
			// check.
			if (s != null && s.isConnected()) {
				mvStereotypes = s.busmapping().getStereotypesApplicableTo(ElementKind.MAPPING_VARIABLE);
			}
			String[][] labelsAndValues = new String[mvStereotypes.size()][2];
			Iterator<BMStereotypeTO> iter = mvStereotypes.iterator();
			int count = 0;
			while (iter.hasNext()) {
				BMStereotypeTO stereotype = iter.next();
				labelsAndValues[count][0] = stereotype.getName().getDisplayText();
				labelsAndValues[count][1] = stereotype.getUuid();
				count++;
			}

			// The selection is saved under P_ATTRIBUTE_STEREOTYPES as comma-separated UUIDs. There
			// is no key named after mapping variables.
			StereotypeListEditor listEditor = new StereotypeListEditor(
					PreferenceConstants.P_ATTRIBUTE_STEREOTYPES, "Additional Stereotypes",
					getFieldEditorParent(), mvStereotypes);
			addField(listEditor);

			RCPTools.setExamHelp(this.workbench, this.getControl(), this);
		} catch (Exception e) {
			Log.logger(this).error(e);
		}
	}

	public void init(IWorkbench wb) {
		this.workbench = wb;
	}

}
