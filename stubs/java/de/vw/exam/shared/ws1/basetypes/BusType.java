package de.vw.exam.shared.ws1.basetypes;

/**
 * Stand-in for the shared enumeration of bus types.
 */
public enum BusType {
  CAN, LIN, MOST, FLEXRAY;

  public String getLiteral() {
    return name();
  }

  public String getName() {
    return name();
  }
}
