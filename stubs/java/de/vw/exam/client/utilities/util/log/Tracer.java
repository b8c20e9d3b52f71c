package de.vw.exam.client.utilities.util.log;

/**
 * Stand-in for the client framework's tracer: a trace option such as "/debug/LogImportInfo" is
 * switched on by the system property of that name set to true.
 */
public class Tracer {

  public boolean isEnabled(String option) {
    return Boolean.getBoolean(option);
  }
}
