package de.vw.exam.shared.ws1.busmapping;

import de.vw.exam.shared.ws1.types.FullnameTO;

/**
 * Stand-in for the shared transfer type of a stereotype that bus mapping elements can get.
 */
public class BMStereotypeTO {

  private final String uuid;
  private final FullnameTO name;

  public BMStereotypeTO(String uuid, FullnameTO name) {
    this.uuid = uuid;
    this.name = name;
  }

  public String getUuid() {
    return uuid;
  }

  public FullnameTO getName() {
    return name;
  }
}
