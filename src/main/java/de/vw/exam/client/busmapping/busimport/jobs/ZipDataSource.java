/*
 * Supplies a list of files as a single in-memory zip archive for upload. The archive is built on
 * the first getInputStream call and cached in buf. Each later call returns a new stream over the
 * same bytes, and writing is not supported.
 */
package de.vw.exam.client.busmapping.busimport.jobs;

import de.vw.exam.client.utilities.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataSource;

public class ZipDataSource implements DataSource {

  private byte[] buf = null;
  /**
   * Read only when the archive is first built, so changes to the list after that are not seen.
   */
  private List<File> files;

  /**
   * Public constructor.
   */
  public ZipDataSource(List<File> files) {
    this.files = files;
  }

  @Override
  public String getContentType() {
    return "application/octet-stream";
  }

  @Override
  public InputStream getInputStream() {
    if (buf == null) {
      initBuffer();
    }
    return new ByteArrayInputStream(buf);
  }

  @Override
  public String getName() {
    return "ZipDataSource";
  }

  @Override
  public OutputStream getOutputStream() {
    throw new UnsupportedOperationException();
  }

  private void initBuffer() {
    try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();) {
      // the zip stream must be closed before reading the bytes so the archive is complete
      try (ZipOutputStream zipStream = new ZipOutputStream(byteOut);) {

        // Every entry is deflated at the highest level, which trades CPU time for a smaller
        // upload.
        zipStream.setMethod(ZipEntry.DEFLATED);
        zipStream.setLevel(Deflater.BEST_COMPRESSION);

        // compressFile skips null entries, so they add nothing to the archive.
        for (File file : files) {
          compressFile(file, zipStream);
        }
      }

      // Taken only after the zip stream has closed and written its central directory.
      buf = byteOut.toByteArray();
    }
    catch (IOException e) {
      Log.logger(this).error("An Error occurred while creating the Autosar ZipDataSource", e);
    }
  }

  private void compressFile(File file, ZipOutputStream zipStream) {
    if (file == null) {
      return;
    }
    byte[] copy = new byte[8096];
    try (FileInputStream in = new FileInputStream(file);) {

      // Entries use the bare file name, so two files with the same name from different folders
      // collide; putNextEntry then throws, the error is logged and the second file is left out.
      ZipEntry zentry = new ZipEntry(file.getName());
      zipStream.putNextEntry(zentry);
      int len = 0;
      // Copies in chunks of up to the buffer size until read signals end of file.
      while ((len = in.read(copy)) > 0) {
        zipStream.write(copy, 0, len);
      }
    }
    catch (IOException e) {
      Log.logger(this).error("An Error occurred while compressing the Autosar File " + file.getName(), e);
    }
  }

}
