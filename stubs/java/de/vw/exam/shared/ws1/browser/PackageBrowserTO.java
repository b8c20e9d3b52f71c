package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * Stand-in for the shared transfer type of a package shown in the model browser.
 */
public class PackageBrowserTO extends BrowserElementTO {

  public PackageBrowserTO(String id, FullnameTO fullname) {
    super(id, fullname);
  }
}
