package de.vw.exam.client.busmapping.busimport.wizard;

import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.common.bm.ParserLogger;

/**
 * Implements the Parser interface to log Msgs during Parsing of external Data
 */
public class ClientParserLogger implements ParserLogger {

	@Override
    public void error(String msg) {
		// Each message goes to the client log for this class, not to the wizard page.
		Log.logger(this).error(msg);
	}

	@Override
    public void error(String msg, Exception exception) {
		Log.logger(this).error(msg, exception);
	}

	@Override
    public void info(String msg) {
		Log.logger(this).info(msg);
	}
}
