package de.vw.exam.shared.ws1.types;

/**
 * Stand-in for the shared transfer type of an element's dotted full name.
 */
public class FullnameTO {

  private final String displayText;

  public FullnameTO(String displayText) {
    this.displayText = displayText;
  }

  public String getDisplayText() {
    return displayText;
  }
}
