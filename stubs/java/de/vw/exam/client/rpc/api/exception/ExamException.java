package de.vw.exam.client.rpc.api.exception;

/**
 * Stand-in for the client's exception of a failed server request.
 */
public class ExamException extends Exception {

  private static final long serialVersionUID = 1L;

  public ExamException(String message) {
    super(message);
  }
}
