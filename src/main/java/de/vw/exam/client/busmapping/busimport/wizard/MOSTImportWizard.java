/*
 * Plugs MOST into the shared bus import wizard. Its main page builds the parser through a
 * constructor object, which is filled with the selected file, the page's parser logger and four
 * files from preferences before the parser is made.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.busmapping.busimport.preference.PreferenceConstants;
import de.vw.exam.shared.common.bm.BMMOSTXMLParser;
import de.vw.exam.shared.common.bm.BMMOSTXMLParserConstructor;
import de.vw.exam.shared.common.bm.IBMFileParser;
import de.vw.exam.shared.ws1.basetypes.BusType;

import java.io.File;

/**
 * This is the MOST Import Wizard.
 * 
 */
public class MOSTImportWizard extends BaseBusImportWizard {

    @Override
    protected String getDefaultPageImageDescriptor() {
        return "icons/most_wizban.png";
    }

    @Override
    protected BasicImportWizardGUIPage createMainPage() {
        return new BasicImportWizardGUIPage(this, "Import MOST XML") {
            @Override
            public IBMFileParser<?> createParser(File selectedFile) {
                // All settings go onto this object first, because the parser is given nothing but
                // this object.
                BMMOSTXMLParserConstructor c = new BMMOSTXMLParserConstructor();
                c.setFile(selectedFile);
                c.setLogger(getParserLogger());
                c.setMsgHeaderDocFile(PreferenceConstants.getFileByPreference(PreferenceConstants.P_MESSAGE_HEADER_XML));
                c.setOpTypesDocFile(PreferenceConstants.getFileByPreference(PreferenceConstants.P_OPTYPES_XML));
                c.setSpecialCharacterDocFile(PreferenceConstants.getFileByPreference(PreferenceConstants.P_SPECIALCHARATERS_XML));
                c.setTypeSizeDocFile(PreferenceConstants.getFileByPreference(PreferenceConstants.P_TYPESIZE_XML));
                // Each valid file change gets its own parser, built from the settings collected
                // above.
                return new BMMOSTXMLParser(c);
            }
        };
    }

    @Override
    protected BusType getBusType() {
        return BusType.MOST;
    }
}
