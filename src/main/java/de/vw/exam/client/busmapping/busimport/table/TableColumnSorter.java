package de.vw.exam.client.busmapping.busimport.table;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Helper class to sort Table items.
 * 
 * 
 */
public abstract class TableColumnSorter extends ViewerComparator {

	/**
	 * Ascending sort order constant.
	 */
	public final static int ASC = 1;

	/**
	 * No sort order constant.
	 */
	public final static int NONE = 0;

	/**
	 * Descending sort order constant.
	 */
	public final static int DESC = -1;

	/**
	 * Current sort order direction, e.g. ASC or DESC.
	 */
	protected int direction = NONE;

	/**
	 * The column this sorter is attached to.
	 */
	protected TableColumn column;

	/**
	 * This TableViewer will be sorted.
	 */
	protected TableViewer viewer;

	/**
	 * Whether the table shall have a three state sort order or only ascending and descending.
	 */
	protected boolean triState;

	/**
	 * Constructor.
	 * 
	 * TODO: shouldn't be neccessary to have a 'triState' flag. Should be determined by the style of the table.
	 * 
	 * @param theViewer
	 * @param theColumn
	 * @param tristate
	 *            whether to support tristate sorting ASC,DESC,NOT_SORTED
	 */
	public TableColumnSorter(TableViewer theViewer, TableColumn theColumn, boolean tristate) {
		// The sort state starts as NONE, and this sorter is not installed on the viewer until the
		// column header is first clicked.
		triState = tristate;
		column = theColumn;
		viewer = theViewer;

		// A header click on a column whose sorter is not active always starts ascending. On the
		// active sorter it goes ASC to DESC, then to NONE with triState or back to ASC without it.
		column.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				//
				// determine new sort column and direction
				if (viewer.getComparator() != null && viewer.getComparator() == TableColumnSorter.this) {
					if (direction == ASC) {
						activate(DESC);
					} else if (direction == DESC) {
						if (triState) {
							activate(NONE);
						} else {
							activate(ASC);
						}
					}
				} else {
					activate(ASC);
				}
			}
		});
	}

	/**
	 * Constructor for two sort order state.
	 * 
	 * @param theViewer
	 * @param theColumn
	 */
	public TableColumnSorter(TableViewer theViewer, TableColumn theColumn) {
		this(theViewer, theColumn, false);
	}

	/**
	 * Sorts table by the corresponding column and in the given direction.
	 * 
	 * @param newDirection
	 *            the new sort order
	 */
	public void activate(int newDirection) {
		// NONE removes both the header indicator and the comparator, so the viewer falls back to
		// input order. The direction field keeps its previous value.
		if (newDirection == NONE) {
			column.getParent().setSortColumn(null);
			column.getParent().setSortDirection(SWT.NONE);
			viewer.setComparator(null);
		} else {
			column.getParent().setSortColumn(column);
			direction = newDirection;

			if (newDirection == ASC) {
				column.getParent().setSortDirection(SWT.UP);
			} else {
				column.getParent().setSortDirection(SWT.DOWN);
			}

			// Installing the comparator sorts the viewer. Once it is installed, only a refresh
			// applies the new direction.
			if (viewer.getComparator() == this) {
				viewer.refresh();
			} else {
				viewer.setComparator(TableColumnSorter.this);
			}
		}
	}

	@Override
	public final int compare(Viewer theViewer, Object e1, Object e2) {
		// The sign of the subclass result is flipped for DESC. For example, doCompare returning 3
		// gives 3 for ASC and -3 for DESC.
		return direction * doCompare(theViewer, e1, e2);
	}

	/**
	 * Subclasses must override to define compare two objects. This method is automatically called by the framework;
	 * subclass must implement but should never call.
	 * 
	 * @param theViewer
	 * @param e1
	 * @param e2
	 * @return a negative number if the first element is less than the second element It also allows any positive
	 *         number, zero to indicate that the two elements are equal if the first element is greater then the
	 *         second
	 */
	protected abstract int doCompare(Viewer theViewer, Object e1, Object e2);

	/**
	 * Returns the current sort order direction.
	 * 
	 * @return either NONE, ASC or DESC
	 */
	public int getCurrentSortOrder() {
		return direction;
	}
}
