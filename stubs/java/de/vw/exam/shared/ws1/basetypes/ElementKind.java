package de.vw.exam.shared.ws1.basetypes;

/**
 * Stand-in for the shared enumeration of model element kinds.
 */
public enum ElementKind {
  PACKAGE, MAPPING_CLASS, MAPPING_VARIABLE
}
