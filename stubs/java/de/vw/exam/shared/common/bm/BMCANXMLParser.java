package de.vw.exam.shared.common.bm;

import java.io.File;

/**
 * Stand-in for the shared CAN catalogue parser: a row per Node, named by its name attribute,
 * with its Message elements as events.
 */
public class BMCANXMLParser extends XMLRowParser {

  public BMCANXMLParser(File file, File attributes, File specialChars, ParserLogger logger) {
    super(logger, "Node", node -> node.getAttribute("name"), "Message");
    setFile(file);
    addConfigFile(attributes);
    addConfigFile(specialChars);
  }
}
