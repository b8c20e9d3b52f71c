package de.vw.exam.shared.common.bm;

/**
 * Stand-in for the shared FIBEX 3.1.0 parser: a row per ECU, named by its SHORT-NAME, with its
 * OUTPUT-PORTs, the frames it sends, as events.
 */
public class BMFibex310XMLParser extends XMLRowParser {

  public BMFibex310XMLParser(ParserLogger logger) {
    super(logger, "ECU", ecu -> text(ecu, "SHORT-NAME"), "OUTPUT-PORT");
  }
}
