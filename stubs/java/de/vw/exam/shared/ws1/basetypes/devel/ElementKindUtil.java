package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the shared element kind helpers.
 */
public final class ElementKindUtil {

  private ElementKindUtil() {
  }

  /**
   * @return the kinds a model tree shows to choose an element of the given kind: packages, which
   *         hold every element, and the kind itself
   */
  public static Set<ElementKind> getShownTypesTO(ElementKind kind) {
    return EnumSet.of(ElementKind.PACKAGE, kind);
  }
}
