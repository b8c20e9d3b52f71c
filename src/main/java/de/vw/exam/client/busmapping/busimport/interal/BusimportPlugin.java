package de.vw.exam.client.busmapping.busimport.interal;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class BusimportPlugin extends AbstractBasicUIPlugin
{

  /**
   * The plug-in ID
   */
  public static final String PLUGIN_ID = "de.vw.exam.client.busmapping.busimport";

  // The shared instance
  private static BusimportPlugin plugin;

  /**
   * The constructor
   */
  public BusimportPlugin()
  {
    // Each constructed instance replaces the shared one, so getDefault returns null until the
    // platform has created the plugin.
    plugin = this;
  }

  /**
   * Returns the shared instance
   * 
   * @return the shared instance
   */
  public static BusimportPlugin getDefault()
  {    
    return plugin;
  }
}
