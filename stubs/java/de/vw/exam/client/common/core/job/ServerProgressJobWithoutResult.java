package de.vw.exam.client.common.core.job;

import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.utilities.util.log.Log;

import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Stand-in for the client framework's job that runs one server operation and reports its outcome.
 */
public abstract class ServerProgressJobWithoutResult extends Job {

  public ServerProgressJobWithoutResult(String name) {
    super(name);
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    if (monitor.isCanceled()) {
      return Status.CANCEL_STATUS;
    }
    try {
      executeOperation();
    } catch (Exception e) {
      return handleException(e);
    }
    return handleSuccess();
  }

  /**
   * The server operation.
   */
  protected abstract int executeOperation() throws RemoteException, ExamException;

  protected IStatus handleSuccess() {
    return Status.OK_STATUS;
  }

  /**
   * Logs the failure.
   *
   * @return an ERROR status with the exception
   */
  protected IStatus handleException(Exception e) {
    Log.logger(this).error(e, getName() + " failed:", e.getMessage());
    return new Status(IStatus.ERROR, "de.vw.exam.client.common.core", e.getMessage(), e);
  }

  protected ExamServer getServer() throws ExamException {
    return ExamServerRepo.INSTANCE.srv();
  }
}
