/*
 * Plugs LIN into the shared bus import wizard: the bus type names the window and the import job,
 * and the main page builds a LIN parser for the chosen file.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.preference.PreferenceConstants;
import de.vw.exam.shared.common.bm.BMLINXMLParser;
import de.vw.exam.shared.common.bm.IBMFileParser;
import de.vw.exam.shared.ws1.basetypes.BusType;

import java.io.File;

/**
 * This is the LIN Import Wizard. Also displays context help for the wizard.
 * 
 */
public class LINImportWizard extends BaseBusImportWizard {

    @Override
    protected String getDefaultPageImageDescriptor() {
        return "icons/lin_wizban.png";
    }

    @Override
    protected BasicImportWizardGUIPage createMainPage() {
        return new BasicImportWizardGUIPage(this, "Import LIN XML") {
            @Override
            public IBMFileParser<?> createParser(File selectedFile) {
                // Built anew on each valid file change with the attributes and special-character
                // files from preferences; parser messages go to the page's logger.
                return new BMLINXMLParser(selectedFile, PreferenceConstants.getFileByPreference(PreferenceConstants.P_ATTRIBUTES_XML), 
                        PreferenceConstants.getFileByPreference(PreferenceConstants.P_SPECIALCHARATERS_XML), getParserLogger());
            }
        };
    }

    @Override
    protected BusType getBusType() {
        return BusType.LIN;
    }

}
