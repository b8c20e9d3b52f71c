package de.vw.exam.shared.common.bm;

/**
 * Stand-in for the shared table row of a catalogue node: its name and its number of events.
 */
public class DataRow {

  private final String name;
  private final int events;

  public DataRow(String name, int events) {
    this.name = name;
    this.events = events;
  }

  public String getName() {
    return name;
  }

  public int getEvents() {
    return events;
  }
}
