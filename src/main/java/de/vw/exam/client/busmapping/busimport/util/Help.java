package de.vw.exam.client.busmapping.busimport.util;

/**
 * Help IDs for this extension.
 * 
 * 
 */
public interface Help {

	/**
	 * Prefix for all Help IDs.
	 */
	public static final String HELP_PREFIX = "de.vw.exam.client.busmapping.busimport.help.";
}
