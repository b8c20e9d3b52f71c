package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.shared.common.bm.IBMFileParser;

import java.io.File;

import org.eclipse.jface.wizard.WizardPage;

/**
 * Common superclass for all import wizard pages.
 * 
 * 
 */
public abstract class AbstractImportWizardPage extends WizardPage {

	/**
	 * Creates a new import wizard page with the given name.
	 * 
	 * @param pageName
	 *            the name of the page
	 */
	protected AbstractImportWizardPage(String pageName) {
		// Subclasses define createParser, which builds a parser for a single input file. The page
		// name goes to WizardPage unchanged.
		super(pageName);
	}

	/**
	 * Creates a parser for parsing the given input file.
	 * 
	 * @param inputFile
	 *            the file to parse
	 * @return the created parser
	 */
	public abstract IBMFileParser<?> createParser(File inputFile);
}
