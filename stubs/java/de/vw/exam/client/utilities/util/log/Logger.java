package de.vw.exam.client.utilities.util.log;

import java.util.logging.Level;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the client framework's logger: hands each message on to java.util.logging.
 */
public class Logger {

  private final java.util.logging.Logger delegate;

  Logger(java.util.logging.Logger delegate) {
    this.delegate = delegate;
  }

  public void info(String... msg) {
    delegate.log(Level.INFO, String.join(" ", msg));
  }

  public void debug(Throwable e, String... msg) {
    delegate.log(Level.FINE, String.join(" ", msg), e);
  }

  public void warn(Throwable e, String... msg) {
    delegate.log(Level.WARNING, String.join(" ", msg), e);
  }

  public void warn(String... msg) {
    delegate.log(Level.WARNING, String.join(" ", msg));
  }

  public void warn(String msg, Throwable e) {
    delegate.log(Level.WARNING, msg, e);
  }

  public void error(Throwable e, String... msg) {
    delegate.log(Level.SEVERE, String.join(" ", msg), e);
  }

  public void error(String... msg) {
    delegate.log(Level.SEVERE, String.join(" ", msg));
  }

  public void error(String msg, Throwable e) {
    delegate.log(Level.SEVERE, msg, e);
  }

  /**
   * Logs the status with its children, at the level of its severity.
   */
  public void log(IStatus status) {
    StringBuilder text = new StringBuilder(status.getMessage());
    for (IStatus child : status.getChildren()) {
      text.append("\n  ").append(child.getMessage()).append(": ")
          .append(child.isOK() ? "OK" : String.valueOf(child.getException()));
    }
    Level level = status.matches(IStatus.ERROR) ? Level.SEVERE
        : status.matches(IStatus.WARNING | IStatus.CANCEL) ? Level.WARNING : Level.INFO;
    delegate.log(level, text.toString(), status.getException());
  }
}
