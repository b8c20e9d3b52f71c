package de.vw.exam.client.utilities.util.log;

/**
 * Stand-in for the client framework's log access: loggers and tracers on java.util.logging.
 */
public final class Log {

  private Log() {
  }

  public static Logger logger(Class<?> clazz) {
    return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
  }

  public static Logger logger(Object owner) {
    return logger(owner.getClass());
  }

  public static Tracer tracer(Class<?> clazz) {
    return new Tracer();
  }
}
