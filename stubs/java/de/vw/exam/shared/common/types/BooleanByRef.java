package de.vw.exam.shared.common.types;

/**
 * Stand-in for the shared boolean holder passed by reference.
 */
public class BooleanByRef {

  private boolean value;

  public BooleanByRef(boolean value) {
    this.value = value;
  }
}
