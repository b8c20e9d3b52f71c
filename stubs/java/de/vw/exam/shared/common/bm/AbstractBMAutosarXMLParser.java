package de.vw.exam.shared.common.bm;

import de.vw.exam.shared.ws1.basetypes.BusType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the shared AUTOSAR parsers' base: the buses of the files are their CAN-CLUSTER,
 * LIN-CLUSTER and FLEXRAY-CLUSTER elements, named by their SHORT-NAME.
 *
 * @param <D> the parsed document's type
 * @param <B> a bus's type
 */
public abstract class AbstractBMAutosarXMLParser<D, B> {

  private final Map<BusType, List<Element>> buses = new EnumMap<>(BusType.class);

  /**
   * Reads all files; a file that can't be read fails the parser.
   */
  AbstractBMAutosarXMLParser(List<File> files, ParserLogger logger) {
    for (File file : files) {
      Document doc;
      try {
        doc = XMLRowParser.parse(file);
      } catch (Exception e) {
        throw new IllegalArgumentException("Could not read '" + file + "': " + e.getMessage(), e);
      }
      for (BusType type : BusType.values()) {
        NodeList clusters = XMLRowParser.elements(doc.getDocumentElement(), type.getLiteral() + "-CLUSTER");
        for (int i = 0; i < clusters.getLength(); i++) {
          buses.computeIfAbsent(type, t -> new ArrayList<>()).add((Element) clusters.item(i));
        }
      }
      logger.info(getClass().getSimpleName() + ": read " + file.getName());
    }
  }

  public Set<BusType> getContainedBusTypes() {
    return buses.keySet();
  }

  @SuppressWarnings("unchecked")
  public List<B> getBuses(BusType type) {
    return (List<B>) buses.getOrDefault(type, List.of());
  }

  public String getBusname(Object bus) {
    return XMLRowParser.text((Element) bus, "SHORT-NAME");
  }
}
