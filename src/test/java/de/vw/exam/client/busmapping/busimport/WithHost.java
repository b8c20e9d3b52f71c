/*
 * Gives each test a fresh temporary folder, starts the host with its state in a "state" subfolder
 * before the test, and closes all shells and clears the log after it.
 */
package de.vw.exam.client.busmapping.busimport;

import de.vw.exam.client.rpc.api.ExamServer;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the example host afresh, with its state in a new folder, and closes what it
 * opened.
 */
public abstract class WithHost {

  @TempDir
  protected Path dir;

  /**
   * The connected model server stand-in.
   */
  protected ExamServer server;

  @BeforeEach
  void startHost() throws Exception {
    server = Gui.start(dir.resolve("state").toFile());
  }

  @AfterEach
  void closeHost() {
    Gui.closeAll();
  }
}
