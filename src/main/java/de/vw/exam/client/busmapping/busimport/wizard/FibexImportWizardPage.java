/*
 * Chooses a FIBEX parser from the version found in the selected file, so one FLEXRAY wizard page
 * can read two FIBEX formats. The base page calls createParser inside its forked read each time a
 * valid file is picked.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.shared.common.bm.BMFibex200XMLParser;
import de.vw.exam.shared.common.bm.BMFibex310XMLParser;
import de.vw.exam.shared.common.bm.FibexParserFactory;
import de.vw.exam.shared.common.bm.IBMFileParser;

import java.io.File;

import org.eclipse.jface.wizard.Wizard;

/**
 * derivates from {@link BasicImportWizardGUIPage} to override the parser creation method.
 *
 */
public class FibexImportWizardPage extends BasicImportWizardGUIPage {

    /**
     * default constructor, see {@link BasicImportWizardGUIPage#BasicImportWizardGUIPage(Wizard, String)}
     * @param wizard the wizard used
     * @param pageName the page name.
     */
    public FibexImportWizardPage(Wizard wizard, String pageName) {
        super(wizard, pageName);
    }
    
    @Override
    public IBMFileParser<?> createParser(File selectedFile) {
        // A null version, or one that matches neither branch, falls through to the exception
        // below.
        String fibexVersion = FibexParserFactory.getFibexVersion(selectedFile, getParserLogger());
        if (fibexVersion != null) {
            if (fibexVersion.contains("2.0.0")) {
                BMFibex200XMLParser bmfxParser = new BMFibex200XMLParser(getParserLogger());
                bmfxParser.setFile(selectedFile);
                return bmfxParser;
            } else if (fibexVersion.contains("3.1.0")) {
                BMFibex310XMLParser bmfxParser = new BMFibex310XMLParser(getParserLogger());
                bmfxParser.setFile(selectedFile);
                return bmfxParser;
            }
        }
        // Thrown on the forked read, this reaches fileChanged wrapped in an
        // InvocationTargetException, whose message becomes the page error and leaves the page
        // incomplete.
        throw new RuntimeException("Could not read version information from Fibex import file. Import aborted");
    }
}
