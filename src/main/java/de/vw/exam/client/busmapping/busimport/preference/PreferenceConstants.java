package de.vw.exam.client.busmapping.busimport.preference;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class contains constants used in accessing preferences stored in the
 * preference store.
 */
public class PreferenceConstants {

	/**
	 * Keys in the plug-in's preference store. Renaming a key leaves values already saved under the
	 * old name unread.
	 */
	public static final String P_ATTRIBUTES_XML = "AttributesXML_ConfigFile";
	public static final String P_SPECIALCHARATERS_XML = "SpecialCharactersXML_ConfigFile";
	public static final String P_ATTRIBUTE_STEREOTYPES = "AttributeStereotypes";
	public static final String P_MAPPINGCLASS_STEREOTYPES = "MappingClassStereotypes";
	public static final String P_TARGET_PACKAGE = "TargetPackage";

	// MOST specific
	public static final String P_MESSAGE_HEADER_XML = "messageHeaderXML_ConfigFile";
	public static final String P_MOSTPARAMETERS_XML = "supportMOSTParametersXML_ConfigFile";
	public static final String P_OPTYPES_XML = "opTypesXML_ConfigFile";
	public static final String P_TYPESIZE_XML = "TypeSizeXML_ConfigFile";

	/**
	 * Holds only constants and static helpers, so it is never instantiated.
	 */
	private PreferenceConstants() {
		super();
	}

	/**
	 * Converts the preference value to a file.
	 *
	 * @param prefName
	 *            preference name
	 * @return file or <code>null</code> if no file was selected for the
	 *         desired preference or the file does not exist.
	 */
	public static File getFileByPreference(String prefName){
		// A path that names no existing file gives null, so callers need to check only for null.
		String filePath = getStringValueByPrefence(prefName);
		File ret = null;
		if(filePath != null) {
			ret = new File(filePath);
			if(!ret.exists()) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Returns value of the desired preference.
	 * @param prefName the desired preference.
	 * @return the value or an empty string if no value was defined for
	 *         desired preference.
	 */
	public static String getStringValueByPrefence(String prefName){
		// If nothing was saved for the key, getString returns the default registered in
		// PreferenceInitializer.
		IPreferenceStore store = BusimportPlugin.getDefault().getPreferenceStore();
		return store.getString(prefName);
	}
}
