/*
 * Plugs FLEXRAY into the shared bus import wizard with its banner image; the choice of parser is
 * left to FibexImportWizardPage, which first reads the file's FIBEX version.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.shared.ws1.basetypes.BusType;

/**
 * This is the FIBEX Import Wizard.
 * 
 */
public class FIBEXImportWizard extends BaseBusImportWizard {

    @Override
    protected String getDefaultPageImageDescriptor() {
        return "icons/flexray_wizban.png";
    }

    @Override
    protected BusType getBusType() {
        return BusType.FLEXRAY;
    }

    @Override
    protected BasicImportWizardGUIPage createMainPage() {
        return new FibexImportWizardPage(this, "Import FLEXRAY XML");
    }
}
