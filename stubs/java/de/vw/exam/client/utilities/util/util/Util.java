package de.vw.exam.client.utilities.util.util;

/**
 * Stand-in for the client framework's general helpers.
 */
public final class Util {

  private Util() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
