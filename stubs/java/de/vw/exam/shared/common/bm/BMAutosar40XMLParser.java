package de.vw.exam.shared.common.bm;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the shared AUTOSAR r4.0 parser, which reads several files.
 */
public class BMAutosar40XMLParser extends AbstractBMAutosarXMLParser<Document, Element> {

  public BMAutosar40XMLParser(List<File> files, ParserLogger logger) {
    super(files, logger);
  }
}
