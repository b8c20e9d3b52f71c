/*
 * Plugs CAN into the shared bus import wizard: the bus type names the window and the import job,
 * and the main page builds a CAN parser for the chosen file.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.preference.PreferenceConstants;
import de.vw.exam.shared.common.bm.BMCANXMLParser;
import de.vw.exam.shared.common.bm.IBMFileParser;
import de.vw.exam.shared.ws1.basetypes.BusType;

import java.io.File;

/**
 * This is the CAN Import Wizard. Also displays context help for the wizard.
 * 
 */
public class CANImportWizard extends BaseBusImportWizard {

    @Override
    protected String getDefaultPageImageDescriptor() {
        return "icons/can_wizban.png";
    }

    @Override
    protected BusType getBusType() {
        return BusType.CAN;
    }

    @Override
    protected BasicImportWizardGUIPage createMainPage() {
        return new BasicImportWizardGUIPage(this, "Import CAN XML") {
            @Override
            public IBMFileParser<?> createParser(File selectedFile) {
                // A new parser is built on each valid file change, with the attributes and
                // special-character files looked up from preferences, and it reports through the
                // page's shared parser logger.
                return new BMCANXMLParser(selectedFile, PreferenceConstants.getFileByPreference(PreferenceConstants.P_ATTRIBUTES_XML), 
                        PreferenceConstants.getFileByPreference(PreferenceConstants.P_SPECIALCHARATERS_XML), getParserLogger());
            }
        };
    }
}
