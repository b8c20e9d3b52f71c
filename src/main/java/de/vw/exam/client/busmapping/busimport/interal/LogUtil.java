/*
 * Gates the import modules' log calls behind trace options that are read once, when the class is
 * loaded, while error messages are always passed on.
 */
package de.vw.exam.client.busmapping.busimport.interal;

import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.log.Logger;
import de.vw.exam.client.utilities.util.log.Tracer;

/**
 * Util class to log the import modules
 */
public class LogUtil
{
  private static Tracer trc = Log.tracer(LogUtil.class);
  
  /**
   * Each flag is fixed at class initialization, so switching a trace option later has no effect
   * for the lifetime of this class.
   */
  public static final boolean IS_LOG_IMPORT_INFO = trc.isEnabled("/debug/LogImportInfo");  
  public static final boolean IS_LOG_IMPORT_DEBUG = trc.isEnabled("/debug/LogImportDebug");
  public static final boolean IS_LOG_IMPORT_WARN = trc.isEnabled("/debug/LogImportWarn");
  public static final boolean IS_LOG_IMPORT_ERROR = true;
  
  
  private LogUtil()
  {}
  
  /**
   * The message parts go to the logger unchanged, and the logger is only dereferenced when the
   * flag is set.
   */
  public static void logImportInfo(Logger logger,String ...info)
  {
    if(IS_LOG_IMPORT_INFO)
    {
      logger.info(info);
    }    
  }
  
  public static void logImportDebug(Logger logger,Throwable e, String ...debug)
  {
    if(IS_LOG_IMPORT_DEBUG)
    {
      logger.debug(e,debug);
    }    
  }
  
  public static void logImportWarn(Logger logger,Throwable e,String ...warn)
  {
    if(IS_LOG_IMPORT_WARN)
    {
      logger.warn(e,warn);
    }    
  }
  
  /**
   * Unlike the other three methods, this one forwards to the logger without checking any flag.
   */
  public static void logImportError(Logger logger,Throwable e,String ...error)
  {
      logger.error(e,error);
  }
}
