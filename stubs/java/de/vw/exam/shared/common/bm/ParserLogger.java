package de.vw.exam.shared.common.bm;

/**
 * Stand-in for the shared parsers' logging interface, which the client implements.
 */
public interface ParserLogger {

  void error(String msg);

  void error(String msg, Exception exception);

  void info(String msg);
}
