package de.vw.exam.client.utilities.util.image;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in for the client framework's image helper. Without bundles every plug-in's files lie at
 * the root of the class path, so the path is looked up there.
 */
public final class ImageHelper {

  private ImageHelper() {
  }

  public static ImageDescriptor getImageDescriptor(ExamImageDescriptor image) {
    return ImageDescriptor.createFromURL(ImageHelper.class.getClassLoader().getResource(image.path));
  }
}
