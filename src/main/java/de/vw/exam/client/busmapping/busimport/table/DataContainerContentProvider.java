/*
 * Supplies a JFace table viewer's rows by turning its input, which must be a List, into an array;
 * any other input fails with a ClassCastException.
 */
package de.vw.exam.client.busmapping.busimport.table;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider for a table whose input is the page's list of data rows.
 */
public class DataContainerContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// The viewer gets an array copy of the list on each refresh.
		return ((List<?>) inputElement).toArray();
	}
}
