/*
 * Registers default values in the bus import plug-in's preference store; the preference pages fall
 * back to them when the user restores defaults, and they apply until a value is stored.
 */
package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore store = BusimportPlugin.getDefault()
				.getPreferenceStore();
		store.setDefault(PreferenceConstants.P_ATTRIBUTES_XML, "");
		store.setDefault(PreferenceConstants.P_SPECIALCHARATERS_XML, "");
		store.setDefault(PreferenceConstants.P_MESSAGE_HEADER_XML, "");

		// MOST
		store.setDefault(PreferenceConstants.P_MOSTPARAMETERS_XML, "");
		store.setDefault(PreferenceConstants.P_OPTYPES_XML, "");
		store.setDefault(PreferenceConstants.P_SPECIALCHARATERS_XML, "");
		store.setDefault(PreferenceConstants.P_TYPESIZE_XML, "");

		// The target package default has the same display-fullname form that
		// PreferencePackageFieldEditor stores for a chosen package.
		store.setDefault(PreferenceConstants.P_TARGET_PACKAGE, "_2_mapping.BusMapping");
		// Empty stereotype defaults make StereotypeListEditor.doLoadDefault leave every stereotype
		// unchecked.
		store.setDefault(PreferenceConstants.P_MAPPINGCLASS_STEREOTYPES, "");
		store.setDefault(PreferenceConstants.P_ATTRIBUTE_STEREOTYPES, "");
	}
}
