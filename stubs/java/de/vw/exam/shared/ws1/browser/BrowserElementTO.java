package de.vw.exam.shared.ws1.browser;

import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * Stand-in for the shared transfer type of a model element shown in the model browser.
 */
public class BrowserElementTO {

  private final String id;
  private final FullnameTO fullname;

  public BrowserElementTO(String id, FullnameTO fullname) {
    this.id = id;
    this.fullname = fullname;
  }

  public String getId() {
    return id;
  }

  public FullnameTO getFullname() {
    return fullname;
  }
}
