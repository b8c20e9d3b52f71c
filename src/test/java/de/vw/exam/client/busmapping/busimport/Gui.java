/*
 * Gives tests one shared SWT display and a root-logger handler that copies every log message, with
 * any stack trace, into one buffer that tests search. start brings the host up and returns the
 * server from the repository. openWizard and openPreferences open non-blocking dialogs, so the
 * test thread keeps control. find walks the widget tree, and button, press, projectId and rows
 * build on it to act and read as a user would. closeAll disposes every shell and clears the
 * buffer; it must run between tests so that log checks see only the current test.
 */
package de.vw.exam.client.busmapping.busimport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.application.ExampleHost;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Drives the plug-in as the example host joins it: host start, wizards and preference dialog,
 * widgets found and used as a user would, the log collected.
 */
public final class Gui {

  /**
   * Display.getDefault creates the display on the first thread that touches this class if none
   * exists yet, so widget work in the tests stays on that thread.
   */
  public static final Display DISPLAY = Display.getDefault();

  /**
   * A StringBuffer, because records may be published from job threads while the test thread reads
   * the text.
   */
  private static final StringBuffer LOG = new StringBuffer();

  static {
    // Added once, when the class loads, so the handler sees records from every logger that passes
    // them up to the root.
    Logger.getLogger("").addHandler(new Handler() {
      @Override
      public void publish(LogRecord r) {
        LOG.append(r.getMessage()).append('\n');
        // The stack trace follows the message, so tests can also search exception text.
        if (r.getThrown() != null) {
          StringWriter trace = new StringWriter();
          r.getThrown().printStackTrace(new PrintWriter(trace));
          LOG.append(trace);
        }
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    });
  }

  private Gui() {
  }

  /**
   * Starts the host afresh, with its state in the given folder.
   *
   * @return the connected model server stand-in
   */
  public static ExamServer start(File state) throws Exception {
    ExampleHost.start(state);
    return ExamServerRepo.INSTANCE.get();
  }

  /**
   * Closes what a test left open and forgets the log.
   */
  public static void closeAll() {
    // Includes the dialogs that openWizard and openPreferences open on fresh shells.
    for (Shell shell : DISPLAY.getShells()) {
      shell.dispose();
    }
    LOG.setLength(0);
  }

  public static String log() {
    return LOG.toString();
  }

  /**
   * Opens the wizard registered under the class's full name; with setBlockOnOpen(false), open
   * returns at once and the test can drive the dialog.
   */
  public static WizardDialog openWizard(Class<?> wizard) {
    WizardDialog dialog = ExampleHost.wizardDialog(new Shell(DISPLAY), wizard.getName());
    dialog.setBlockOnOpen(false);
    dialog.open();
    return dialog;
  }

  /**
   * Opens the host's preference dialog at the page of the given class.
   */
  public static PreferenceDialog openPreferences(Class<?> page) {
    PreferenceDialog dialog = ExampleHost.preferenceDialog(new Shell(DISPLAY));
    dialog.setBlockOnOpen(false);
    dialog.open();
    // Visits every node in pre-order and selects each one whose id ends with "." plus the simple
    // class name; if several match, the last selection stays, and if none match, the dialog keeps
    // its first page.
    for (IPreferenceNode node : dialog.getPreferenceManager().getElements(PreferenceManager.PRE_ORDER)) {
      if (node.getId().endsWith("." + page.getSimpleName())) {
        dialog.getTreeViewer().setSelection(new StructuredSelection(node));
      }
    }
    return dialog;
  }

  /**
   * Depth-first: root itself comes first when it matches, then matches among descendants in child
   * order; only Composites are descended into.
   */
  public static <T extends Widget> List<T> find(Control root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof Composite) {
      for (Control child : ((Composite) root).getChildren()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  public static Button button(Control root, String label) {
    // Mnemonic ampersands are stripped before comparing, so "&Next >" matches "Next >"; the first
    // match in tree order wins, and no match fails the test.
    return find(root, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(label))
        .findFirst().orElseThrow(() -> new AssertionError("No button " + label));
  }

  /**
   * Clicks the enabled button of that label.
   */
  public static void press(Control root, String label) {
    Button b = button(root, label);
    assertTrue(b.isEnabled(), label + " is enabled");
    // notifyListeners does not change selection state, so radio groups are set by hand: every
    // Button under the same parent is cleared except the pressed one.
    if ((b.getStyle() & SWT.RADIO) != 0) {
      for (Button other : find(b.getParent(), Button.class)) {
        other.setSelection(other == b);
      }
    }
    // Fires Selection directly instead of simulating a click, so the listeners run synchronously
    // on this thread.
    b.notifyListeners(SWT.Selection, new Event());
  }

  /**
   * Types the vehicle project ID on the wizard's project page.
   */
  public static void projectId(Control root, String id) {
    // String.valueOf turns a missing tooltip into "null", so contains cannot throw; if no field
    // matches, orElseThrow fails the test.
    find(root, Text.class).stream().filter(t -> String.valueOf(t.getToolTipText()).contains("Vehicle Project ID"))
        .findFirst().orElseThrow().setText(id);
  }

  /**
   * @return each row's texts of the given columns, joined by blanks
   */
  public static List<String> rows(Control root, int... columns) {
    List<String> rows = new ArrayList<>();
    // Only the first Table under root is read. With columns 0 and 1, cells "Airbag" and "2" give
    // "Airbag 2".
    for (TableItem item : find(root, Table.class).get(0).getItems()) {
      StringBuilder row = new StringBuilder();
      for (int c : columns) {
        row.append(row.length() > 0 ? " " : "").append(item.getText(c));
      }
      rows.add(row.toString());
    }
    return rows;
  }

  /**
   * Waits until no job is left, running the event loop meanwhile.
   */
  public static void waitForJobs() {
    // Returns without an error after twenty seconds, even if jobs remain.
    long end = System.currentTimeMillis() + 20000;
    // find(null) returns every job the manager knows of, whether sleeping, waiting or running.
    while (Job.getJobManager().find(null).length > 0 && System.currentTimeMillis() < end) {
      // When no event is pending, a 20 ms timer wakes sleep again, so the job count is rechecked
      // even if nothing else posts an event.
      if (!DISPLAY.readAndDispatch()) {
        DISPLAY.timerExec(20, () -> { });
        DISPLAY.sleep();
      }
    }
  }

  public static String path(String example) {
    // Resolves against the working directory, so an examples folder must exist there.
    return new File("examples", example).getAbsolutePath();
  }
}
