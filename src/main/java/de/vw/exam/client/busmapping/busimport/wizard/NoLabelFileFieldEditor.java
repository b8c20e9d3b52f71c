package de.vw.exam.client.busmapping.busimport.wizard;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This is like a {@link FileFieldEditor} but w/o a label (never have to fill
 * the name).
 * 
 */
public class NoLabelFileFieldEditor extends FileFieldEditor {

    /**
     * standard constructor, see {@link FileFieldEditor#FileFieldEditor(String, String, Composite)}
     * @param name
     * @param parent
     */
    public NoLabelFileFieldEditor(String name, Composite parent) {
        // The empty label text matches getLabelControl returning null below.
        super(name, "", parent);
    }

    @Override
    public Label getLabelControl(Composite parent) {
        // No label widget is created or returned, so callers must handle null.
        return null;
    }

    @Override
    public void setEnabled(boolean enabled, Composite parent) {
        // Only the text field and the browse button are toggled, since there is no label control.
        getChangeControl(parent).setEnabled(enabled);
        getTextControl(parent).setEnabled(enabled);
    }

}
