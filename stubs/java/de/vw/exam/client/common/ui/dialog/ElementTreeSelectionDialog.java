package de.vw.exam.client.common.ui.dialog;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.rmi.RemoteException;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the client framework's model tree selection dialog: the packages of the connected
 * server's model, from its root package down.
 */
public class ElementTreeSelectionDialog extends org.eclipse.ui.dialogs.ElementTreeSelectionDialog {

  public ElementTreeSelectionDialog(Shell parent) {
    super(parent, new LabelProvider() {
      @Override
      public String getText(Object element) {
        String name = ((BrowserElementTO) element).getFullname().getDisplayText();
        return name.substring(name.lastIndexOf('.') + 1);
      }
    }, new PackageContentProvider());
    setInput(ExamServerRepo.INSTANCE);
  }

  /**
   * Without a project level above the model's root package there is nothing to exclude.
   */
  public void setExcludeProjectIfUnambiguous(boolean exclude) {
    // no project level here
  }

  private static class PackageContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object input) {
      ExamServer s = ExamServerRepo.INSTANCE.getSafe();
      try {
        return s != null ? new Object[] { s.modeler().getRootPackage() } : new Object[0];
      } catch (RemoteException e) {
        return new Object[0];
      }
    }

    @Override
    public Object[] getChildren(Object parent) {
      ExamServer s = ExamServerRepo.INSTANCE.getSafe();
      return s == null ? new Object[0] : s.modeler().getChildren((BrowserElementTO) parent).toArray();
    }

    @Override
    public Object getParent(Object element) {
      return null;
    }

    @Override
    public boolean hasChildren(Object element) {
      return getChildren(element).length > 0;
    }
  }
}
