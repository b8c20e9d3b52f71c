package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;

/**
 * Stand-in for the client's registry of the connection to the model server.
 */
public enum ExamServerRepo {
  INSTANCE;

  private volatile ExamServer server;

  /**
   * Connects the given server; null disconnects.
   */
  public void setServer(ExamServer server) {
    this.server = server;
  }

  /**
   * @return the server, or null if none was set
   */
  public ExamServer get() {
    return server;
  }

  /**
   * @return the server if it is connected, else null
   */
  public ExamServer getSafe() {
    ExamServer s = server;
    return s != null && s.isConnected() ? s : null;
  }

  /**
   * @return the connected server
   * @throws ExamException if no server is connected
   */
  public ExamServer srv() throws ExamException {
    ExamServer s = getSafe();
    if (s == null) {
      throw new ExamException("Not connected to the EXAM server");
    }
    return s;
  }
}
