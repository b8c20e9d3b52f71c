package de.vw.exam.shared.common.bm;

/**
 * Stand-in for the shared FIBEX 2.0.0 parser: a row per ECU, named by its SHORT-NAME, with its
 * OUTPUT-PORTs, the frames it sends, as events.
 */
public class BMFibex200XMLParser extends XMLRowParser {

  public BMFibex200XMLParser(ParserLogger logger) {
    super(logger, "ECU", ecu -> text(ecu, "SHORT-NAME"), "OUTPUT-PORT");
  }
}
