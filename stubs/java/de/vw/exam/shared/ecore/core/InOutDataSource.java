package de.vw.exam.shared.ecore.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Stand-in for the shared data source over a given input and output stream; a missing stream
 * reads empty or refuses writing.
 */
public class InOutDataSource implements DataSource {

  private final InputStream in;
  private final OutputStream out;

  public InOutDataSource(InputStream in, OutputStream out) {
    this.in = in;
    this.out = out;
  }

  @Override
  public InputStream getInputStream() {
    return in != null ? in : new ByteArrayInputStream(new byte[0]);
  }

  @Override
  public OutputStream getOutputStream() throws IOException {
    if (out == null) {
      throw new IOException("No output stream");
    }
    return out;
  }

  @Override
  public String getContentType() {
    return "application/octet-stream";
  }

  @Override
  public String getName() {
    return "InOutDataSource";
  }
}
