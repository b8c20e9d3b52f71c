package de.vw.exam.shared.common.bm;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the shared AUTOSAR 3.2.2 parser, which reads one file.
 */
public class BMAutosar322XMLParser extends AbstractBMAutosarXMLParser<Document, Element> {

  public BMAutosar322XMLParser(File file, ParserLogger logger) {
    super(List.of(file), logger);
  }
}
