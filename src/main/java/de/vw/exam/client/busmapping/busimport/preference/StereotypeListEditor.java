package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.utilities.util.util.Util;
import de.vw.exam.shared.ws1.busmapping.BMStereotypeTO;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * An editor to select a list of stereotypes
 * */

public class StereotypeListEditor extends FieldEditor {

	/**
	 * Created in doFillIntoGrid and null before the control exists, which is why doStore checks
	 * it.
	 */
	private CheckboxTableViewer ctv;
	private final List<BMStereotypeTO> stereotypesList;

	/**
	 * Creates a new field editor for a list of (Exam) Stereotypes, that apply to
	 * a certain meta type
	 *
	 * @param name
	 *            the name of the preference this field editor works on
	 * @param labelText
	 *            the label text of the field editor
	 * @param parent
	 *            the parent of the field editor's control
	 * @param stereotypes
	 *            the stereotypes to select from
	 */
	public StereotypeListEditor(
			String name,
			String labelText,
			Composite parent,
			List<BMStereotypeTO> stereotypes) {

		// Must be assigned before createControl, because createControl calls doFillIntoGrid, which
		// hands this list to the viewer.
		stereotypesList = stereotypes;
		init(name, labelText);
		createControl(parent);
	}

	/**
	 * @param numColumns
	 *            the number of columns
	 */
	@Override
	protected void adjustForNumColumns(int numColumns) {
		// nothing to adjust
	}

	/**
	 * @param parent
	 *            the parent of the table
	 * @param numColumns
	 *            the number of columns
	 */
	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {

		// One check box per stereotype. The table fills the remaining grid space.
		ctv = CheckboxTableViewer.newCheckList(parent, SWT.BORDER);

		ctv.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));

		ctv.setContentProvider(new ArrayContentProvider());

		ctv.setLabelProvider(new LabelProvider(){

			@Override
			public String getText(Object element) {
				String s = null;
				if (element instanceof BMStereotypeTO) {
					BMStereotypeTO stereotype = (BMStereotypeTO) element;
					s = stereotype.getName().getDisplayText();
				} else {
					// Only BMStereotypeTO elements are expected, because the input is
					// stereotypesList.
					s = "Unknown Type";
				}
				return s;
			}
		});

		ctv.setInput(stereotypesList);
		// Rows are sorted by the label text from the label provider above.
		ctv.setComparator(new ViewerComparator());

	}

	/**
	 * Load all stereotypes with IDs from preference store
	 */
	@Override
	protected void doLoad() {
		// Stereotypes whose UUID occurs in the stored string get checked. Stored UUIDs that are
		// not in the current list are ignored.
		final String selection = getPreferenceStore().getString(getPreferenceName());
		// If nothing is stored, the check marks are left as they are.
		if (!Util.isEmpty(selection)) {
			// transfer ids to stereotypes
			List<BMStereotypeTO> selectedStereotypes = getStereotypesToSelect(selection);
			ctv.setCheckedElements(selectedStereotypes.toArray());
		}
	}

	/**
	 * Load all stereotypes with IDs from preference store (default store)
	 */
	@Override
	protected void doLoadDefault() {
		final String defaultSelection = getPreferenceStore().getDefaultString(getPreferenceName());
		// Cleared first so that only the default's stereotypes stay checked, none for an empty default.
		ctv.setAllChecked(false);
		if (!Util.isEmpty(defaultSelection)) {
			/// transfer ids to stereotypes
			List<BMStereotypeTO> selectedStereotypes = getStereotypesToSelect(defaultSelection);
			ctv.setCheckedElements(selectedStereotypes.toArray());
		}

	}

	/**
	 * Store all selected elements in a string (comma separated)
	 */
	@Override
	protected void doStore() {
		// Before the control exists there is nothing to read, and the stored value is kept.
		if (ctv != null) {
			String selection = getSelectedStereotypes();
			getPreferenceStore().setValue(getPreferenceName(), selection);
		}
	}

	/**
	 * Return all stereotypes which the IDs are contained in the String selection
	 *
	 * @param selection
	 *            comma separated string of StereotypeIDs which should be
	 *            resolved to objects
	 * @return list of Stereotypes, empty if none matches
	 */
	private List<BMStereotypeTO> getStereotypesToSelect(String selection) {
		List<BMStereotypeTO> resultList = new Vector<BMStereotypeTO>();
		for (BMStereotypeTO stereotype : stereotypesList) {
			// A stereotype is selected if its UUID occurs anywhere in the stored comma-separated
			// string.
			if (selection.contains(stereotype.getUuid())) {
				resultList.add(stereotype);
			}
		}
		return resultList;
	}

	/**
	 * Collect IDs of all checked stereotypes
	 * @return comma separated string of stereotype IDs
	 *         or empty string, if none chosen
	 */
	private String getSelectedStereotypes() {

		String stereotypes = "";
		// The order follows the checked elements. For example, checked UUIDs a and b give "a,b",
		// and nothing checked gives "".
		for (Object obj : ctv.getCheckedElements()) {
			if (obj instanceof BMStereotypeTO) {
				final BMStereotypeTO stereotype = (BMStereotypeTO) obj;

				if (!stereotypes.equals("")){	// i.e. string is not empty
					stereotypes += ",";
				}

				stereotypes = stereotypes + stereotype.getUuid();
			}
		}

		return stereotypes;
	}

	@Override
	public int getNumberOfControls() {
		// The whole editor occupies a single grid column.
		return 1;
	}

}
