package de.vw.exam.shared.ws1.busmapping;

import de.vw.exam.shared.ws1.types.FileTO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shared transfer type of the import settings sent with each bus import: the
 * configuration files, the extra stereotypes and the target package.
 */
public class BMPreferencesTO {

  private final Map<String, FileTO> files = new LinkedHashMap<>();
  private String attributeStereotypes;
  private String classStereotypes;
  private String targetPackage;

  public void setAttributes(FileTO f) {
    files.put("attributes", f);
  }

  public void setMessageHeader(FileTO f) {
    files.put("messageHeader", f);
  }

  public void setMostParameter(FileTO f) {
    files.put("mostParameter", f);
  }

  public void setOpTypes(FileTO f) {
    files.put("opTypes", f);
  }

  public void setSpecialCharacters(FileTO f) {
    files.put("specialCharacters", f);
  }

  public void setTypeSize(FileTO f) {
    files.put("typeSize", f);
  }

  /**
   * @return the configuration files by their role, in the order they were set
   */
  public Map<String, FileTO> getFiles() {
    return files;
  }

  public String getAttributeStereotypes() {
    return attributeStereotypes;
  }

  public void setAttributeStereotypes(String s) {
    attributeStereotypes = s;
  }

  public String getClassStereotypes() {
    return classStereotypes;
  }

  public void setClassStereotypes(String s) {
    classStereotypes = s;
  }

  public String getTargetPackage() {
    return targetPackage;
  }

  public void setTargetPackage(String s) {
    targetPackage = s;
  }
}
