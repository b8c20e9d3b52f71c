package de.vw.exam.shared.common.bm;

import java.io.File;

/**
 * Stand-in for the shared AUTOSAR parser factory.
 */
public final class AutosarParserFactory {

  private AutosarParserFactory() {
  }

  /**
   * @return the xsi:schemaLocation of the file's root element, or null if it has none or the file
   *         can't be read
   */
  public static String getAutosarSchema(File file, ParserLogger logger) {
    try {
      String schema = XMLRowParser.parse(file).getDocumentElement()
          .getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");
      return schema.isEmpty() ? null : schema;
    } catch (Exception e) {
      logger.error("Could not read '" + file + "'", e);
      return null;
    }
  }
}
