package de.vw.exam.shared.common.bm;

import java.io.File;

/**
 * Stand-in for the shared MOST parser's settings: the catalogue, the logger and four
 * configuration files.
 */
public class BMMOSTXMLParserConstructor {

  File file;
  ParserLogger logger;
  File msgHeaderDocFile;
  File opTypesDocFile;
  File specialCharacterDocFile;
  File typeSizeDocFile;

  public void setFile(File file) {
    this.file = file;
  }

  public void setLogger(ParserLogger logger) {
    this.logger = logger;
  }

  public void setMsgHeaderDocFile(File f) {
    msgHeaderDocFile = f;
  }

  public void setOpTypesDocFile(File f) {
    opTypesDocFile = f;
  }

  public void setSpecialCharacterDocFile(File f) {
    specialCharacterDocFile = f;
  }

  public void setTypeSizeDocFile(File f) {
    typeSizeDocFile = f;
  }
}
