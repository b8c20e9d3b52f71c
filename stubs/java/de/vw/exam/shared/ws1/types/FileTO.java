package de.vw.exam.shared.ws1.types;

import javax.activation.DataHandler;

/**
 * Stand-in for the shared transfer type of a file sent to the server: a name and its content.
 */
public class FileTO {

  private String name;
  private DataHandler fileContent;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DataHandler getFileContent() {
    return fileContent;
  }

  public void setFileContent(DataHandler fileContent) {
    this.fileContent = fileContent;
  }
}
