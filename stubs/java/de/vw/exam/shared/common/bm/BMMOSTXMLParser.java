package de.vw.exam.shared.common.bm;

/**
 * Stand-in for the shared MOST catalogue parser: a row per FBlock, named by its FBlockName, with
 * its Function elements as events.
 */
public class BMMOSTXMLParser extends XMLRowParser {

  public BMMOSTXMLParser(BMMOSTXMLParserConstructor c) {
    super(c.logger, "FBlock", fblock -> text(fblock, "FBlockName"), "Function");
    setFile(c.file);
    addConfigFile(c.msgHeaderDocFile);
    addConfigFile(c.opTypesDocFile);
    addConfigFile(c.specialCharacterDocFile);
    addConfigFile(c.typeSizeDocFile);
  }
}
