package de.vw.exam.client.utilities.util.image;

/**
 * Stand-in for the client framework's image key: an image file at a path of a plug-in.
 */
public class ExamImageDescriptor {

  final String pluginId;
  final String path;

  public ExamImageDescriptor(String pluginId, String path) {
    this.pluginId = pluginId;
    this.path = path;
  }
}
