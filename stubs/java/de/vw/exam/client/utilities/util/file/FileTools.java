package de.vw.exam.client.utilities.util.file;

import java.io.File;

/**
 * Stand-in for the client framework's file helpers.
 */
public final class FileTools {

  private FileTools() {
  }

  /**
   * @return the text after the last dot of the file name, "arxml" for "a/b.arxml"; "" if none
   */
  public static String getFileExtension(String path) {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }
}
