package de.vw.exam.shared.common.bm;

import java.io.File;

/**
 * Stand-in for the shared FIBEX parser factory.
 */
public final class FibexParserFactory {

  private FibexParserFactory() {
  }

  /**
   * @return the VERSION attribute of the file's root element, or null if it has none or the file
   *         can't be read
   */
  public static String getFibexVersion(File file, ParserLogger logger) {
    try {
      String version = XMLRowParser.parse(file).getDocumentElement().getAttribute("VERSION");
      return version.isEmpty() ? null : version;
    } catch (Exception e) {
      logger.error("Could not read '" + file + "'", e);
      return null;
    }
  }
}
