package de.vw.exam.client.utilities.util.rcp;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Stand-in for the client framework's RCP helpers: registers help contexts with the workbench's
 * help system where a workbench runs, and does nothing where none does.
 */
public final class RCPTools {

  private static final String HELP_PREFIX = "de.vw.exam.client.assistance.help.";

  private RCPTools() {
  }

  public static void setExamHelp(IWorkbench workbench, Control control, Object page) {
    if (workbench != null && control != null) {
      workbench.getHelpSystem().setHelp(control, HELP_PREFIX + page.getClass().getSimpleName());
    }
  }

  public static void setExamHelp(Shell shell, String helpId) {
    if (shell != null && PlatformUI.isWorkbenchRunning()) {
      PlatformUI.getWorkbench().getHelpSystem().setHelp(shell, helpId);
    }
  }
}
