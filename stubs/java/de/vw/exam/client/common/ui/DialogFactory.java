package de.vw.exam.client.common.ui;

import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.shared.ws1.basetypes.ElementKind;

import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the client framework's dialog factory.
 */
public final class DialogFactory {

  private DialogFactory() {
  }

  /**
   * @param input not used: the tree shows the connected server's model (the one caller passes null)
   * @param shownKinds the kinds of elements the tree shows; the model data holds packages only
   * @param multi whether several elements may be chosen
   * @param id the caller's name, which the stand-in does not need
   */
  public static ElementTreeSelectionDialog createElementTreeSelectionDialog(Shell shell, Object input,
      Set<ElementKind> shownKinds, boolean multi, String id) {
    ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(shell);
    dialog.setAllowMultiple(multi);
    return dialog;
  }
}
