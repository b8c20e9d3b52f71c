package de.vw.exam.shared.common.bm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the catalogue parser stand-ins (formats in stubs/README.md): a row for each element of
 * one name, in any namespace, counting the elements of another name inside it.
 */
abstract class XMLRowParser implements IBMFileParser<Document> {

  static final String ID = "de.vw.exam.shared.common.bm";

  protected File file;
  protected final ParserLogger logger;
  private final String rowTag;
  private final Function<Element, String> name;
  private final String eventTag;
  private final List<File> configFiles = new ArrayList<>();

  XMLRowParser(ParserLogger logger, String rowTag, Function<Element, String> name, String eventTag) {
    this.logger = logger;
    this.rowTag = rowTag;
    this.name = name;
    this.eventTag = eventTag;
  }

  public void setFile(File file) {
    this.file = file;
  }

  /**
   * Names a configuration file the parser uses; null where none is set.
   */
  void addConfigFile(File config) {
    configFiles.add(config);
  }

  @Override
  public IStatus getMetaInformation(List<DataRow> rows) {
    Document doc;
    try {
      doc = parse(file);
    } catch (Exception e) {
      logger.error("Could not read '" + file + "'", e);
      return new Status(IStatus.ERROR, ID, "Could not read '" + file.getName() + "': " + e.getMessage(), e);
    }
    List<String> configs = new ArrayList<>();
    for (File config : configFiles) {
      configs.add(config == null ? "none" : config.getName());
    }
    NodeList nodes = elements(doc.getDocumentElement(), rowTag);
    for (int i = 0; i < nodes.getLength(); i++) {
      Element node = (Element) nodes.item(i);
      rows.add(new DataRow(name.apply(node), elements(node, eventTag).getLength()));
    }
    logger.info(getClass().getSimpleName() + ": " + nodes.getLength() + " " + rowTag + " in " + file.getName()
        + (configs.isEmpty() ? "" : ", configuration files " + configs));
    return Status.OK_STATUS;
  }

  static Document parse(File f) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(f);
  }

  static NodeList elements(Element parent, String localName) {
    return parent.getElementsByTagNameNS("*", localName);
  }

  /**
   * @return the text of the first element of that name inside the parent, or "" if none
   */
  static String text(Element parent, String localName) {
    NodeList found = elements(parent, localName);
    return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
  }
}
