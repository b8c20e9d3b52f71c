package de.vw.exam.client.utilities.util.plugin;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Stand-in for the client framework's UI plug-in base class. Without an OSGi framework it keeps
 * the plug-in's preference store and dialog settings in files under a folder that the host names.
 */
public abstract class AbstractBasicUIPlugin {

  /**
   * Named by the host before it creates a plug-in.
   */
  private static File stateFolder;

  private PreferenceStore preferenceStore;
  private DialogSettings dialogSettings;

  /**
   * Names the folder in which plug-ins created afterwards keep their state.
   */
  public static void setStateFolder(File folder) {
    stateFolder = folder;
  }

  public synchronized IPreferenceStore getPreferenceStore() {
    if (preferenceStore == null) {
      File file = stateFile(".prefs");
      preferenceStore = new PreferenceStore(file.getPath());
      try {
        if (file.exists()) {
          preferenceStore.load();
        }
      } catch (IOException e) {
        throw new IllegalStateException("Could not read " + file, e);
      }
    }
    return preferenceStore;
  }

  public synchronized IDialogSettings getDialogSettings() {
    if (dialogSettings == null) {
      File file = stateFile("_dialog_settings.xml");
      dialogSettings = new DialogSettings("Workbench");
      try {
        if (file.exists()) {
          dialogSettings.load(file.getPath());
        }
      } catch (IOException e) {
        throw new IllegalStateException("Could not read " + file, e);
      }
    }
    return dialogSettings;
  }

  /**
   * Writes the preference store and the dialog settings that were used to their files.
   */
  public synchronized void saveState() throws IOException {
    if (preferenceStore != null) {
      preferenceStore.save();
    }
    if (dialogSettings != null) {
      dialogSettings.save(stateFile("_dialog_settings.xml").getPath());
    }
  }

  private File stateFile(String suffix) {
    stateFolder.mkdirs();
    return new File(stateFolder, getClass().getName() + suffix);
  }
}
