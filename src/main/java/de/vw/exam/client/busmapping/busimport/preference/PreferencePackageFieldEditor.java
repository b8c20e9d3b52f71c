/*
 * Lets the user pick a package from the EXAM server's model rather than type one: the text widget
 * is read-only, the change button opens a tree dialog, and the choice is looked up again on the
 * server before its fullname is shown. changePressed calls selectPackage, hands the result to
 * setPkgValue, which fetches the server copy into pkg. doStore later writes pkg's fullname to the
 * preference. If no package was ever resolved, doStore writes nothing.
 */
package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.types.FullnameTO;

import java.rmi.RemoteException;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

/**
 * Package selection editor
 */
public class PreferencePackageFieldEditor extends StringButtonFieldEditor {

	private PackageBrowserTO pkg;
	private String packageFullName;

	public PreferencePackageFieldEditor(final String name, final String labelText, final Composite parent) {
		super(name, labelText, parent);
		// do not allow edits in text widget
		getTextControl().setEditable(false);
	}

	@Override
	protected void doStore() {
		// When no package has been resolved, the stored preference stays as it was, even if the
		// text shows a loaded value.
		if (getPkgValue() != null) {
			packageFullName = getPkgValue().getFullname().getDisplayText();
			getPreferenceStore().setValue(getPreferenceName(), packageFullName);
		}
	}

	/**
	 * Overridden as empty so the superclass's handling of text changes does not run; setPkgValue
	 * refreshes the valid state itself.
	 */
	@Override
	protected void valueChanged() {
		// intentionally empty
	}

	@Override
	protected String changePressed() {
		final PackageBrowserTO selection = selectPackage();
		if (selection != null) {
			setPkgValue(selection);
			// The lookup in setPkgValue may leave no package, and then the current text is kept.
			return getPkgValue() != null ? getPkgValue().getFullname().getDisplayText() : getStringValue();
		} else {
			return getStringValue();
		}
	}

	/** opens a dialog to select a package */
	protected PackageBrowserTO selectPackage() {
		PackageBrowserTO selection = null;
		final Set<ElementKind> filter = ElementKindUtil.getShownTypesTO(ElementKind.PACKAGE);
		ElementTreeSelectionDialog browser = DialogFactory.createElementTreeSelectionDialog(
				getShell(), null, filter, false, this.getClass().getSimpleName());
		browser.setExcludeProjectIfUnambiguous(false);
		browser.setTitle("Select package");
		if (getPkgValue() != null) {
			browser.setInitialSelection(getPkgValue());
		}
		final int button = browser.open();
		if (button == Window.OK) {
			final Object p = browser.getFirstResult();
			if (p instanceof PackageBrowserTO) {
				selection = (PackageBrowserTO) p;
			} else if (p instanceof IProject) {
				try {
					ExamServer s = ExamServerRepo.INSTANCE.getSafe();
					if (s != null) {
						selection = s.modeler().getRootPackage();
					}
				} catch (final RemoteException e) {
					Log.logger(this).error(e, "Could not read the root package");
				}
			}
		}
		return selection;
	}

	/**
	 * @return the selected package
	 */
	public PackageBrowserTO getPkgValue() {
		return pkg;
	}

	/**
	 * @param p
	 *            the initial selected package
	 */
	public void setPkgValue(final PackageBrowserTO p) {
		try {
			final ExamServer s = ExamServerRepo.INSTANCE.getSafe();
			if (s != null) {
				// The package is looked up by id so that pkg holds the server's copy; a null
				// result clears pkg, while a missing server leaves pkg unchanged.
				pkg = (PackageBrowserTO) s.modeler().findById(p.getId());
				if (pkg != null) {
					FullnameTO fn = s.modeler().getFullname(pkg);
					setStringValue(fn.getDisplayText());
				} else {
					String value = getStringValue();
					// The text is cleared only when it is already blank, so a pick that cannot be
					// resolved keeps an existing value.
					if ((value == null) || (value.trim().length() == 0)) {
						setStringValue(null);
					}
				}
			}
		} catch (final Exception e) {
			Log.logger(this).error(e, "Could not look up the selected package");
		} finally {
			// Runs even after a failed lookup: it marks the field as not showing the default and
			// rechecks validity.
			setPresentsDefaultValue(false);
			refreshValidState();
		}
	}
}
