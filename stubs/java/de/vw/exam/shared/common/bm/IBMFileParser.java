package de.vw.exam.shared.common.bm;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the shared interface of a bus catalogue parser.
 *
 * @param <T> the parsed document's type
 */
public interface IBMFileParser<T> {

  /**
   * Adds a row for each node of the catalogue to the given list.
   *
   * @return OK, or ERROR with a message when the file can't be read
   */
  IStatus getMetaInformation(List<DataRow> rows);
}
