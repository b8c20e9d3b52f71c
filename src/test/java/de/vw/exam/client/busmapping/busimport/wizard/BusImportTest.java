/*
 * Runs the CAN, LIN and MOST wizards on example catalogues, checking which parser and
 * configuration file were used, the rows shown, and what the server receives after Finish. A
 * browser listener, added before and removed after every test, records the package refreshed after
 * an import. Further tests cover header sorting, errors for missing or broken files, and the job
 * rule that keeps imports from running at once.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import static de.vw.exam.client.busmapping.busimport.Gui.find;
import static de.vw.exam.client.busmapping.busimport.Gui.openWizard;
import static de.vw.exam.client.busmapping.busimport.Gui.path;
import static de.vw.exam.client.busmapping.busimport.Gui.press;
import static de.vw.exam.client.busmapping.busimport.Gui.rows;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.busmapping.busimport.Gui;
import de.vw.exam.client.busmapping.busimport.WithHost;
import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.busmapping.busimport.jobs.BusImportJob;
import de.vw.exam.client.busmapping.busimport.jobs.BusImportJobRule;
import de.vw.exam.client.rpc.api.ExamServer.Import;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.basetypes.BusType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * CAN, LIN and MOST import from the wizard to the server.
 */
class BusImportTest extends WithHost {

  /**
   * JUnit makes a new instance for each test, so every test starts with an empty list.
   */
  private final List<String> refreshed = new ArrayList<>();
  private final Consumer<BrowserElementTO> browser = e -> refreshed.add(e.getFullname().getDisplayText());

  @BeforeEach
  void listen() {
    ElementChangedNotifier.addListener(browser);
  }

  @AfterEach
  void stopListening() {
    ElementChangedNotifier.removeListener(browser);
  }

  /**
   * Chooses the example file on the wizard's first page.
   */
  private static WizardDialog chooseFile(Class<?> wizard, String file) {
    // Typing the path makes the page read the file straight away.
    WizardDialog dialog = openWizard(wizard);
    find(dialog.getShell(), Text.class).get(0).setText(file);
    return dialog;
  }

  @ParameterizedTest
  @CsvSource({
      "CANImportWizard, can.xml, CAN, Airbag 2|Brake 1|Gateway 3, AttributesXML_ConfigFile, attributes, BMCANXMLParser",
      "LINImportWizard, lin.xml, LIN, RainSensor 2|WiperMotor 1, SpecialCharactersXML_ConfigFile, specialCharacters, BMLINXMLParser",
      "MOSTImportWizard, most.xml, MOST, AudioAmplifier 2|Tuner 3, TypeSizeXML_ConfigFile, typeSize, BMMOSTXMLParser" })
  void importsCatalogue(String wizard, String file, BusType type, String table, String pref, String role,
      String parser) throws Exception {
    // Set in the plug-in's store before the wizard opens, so both the parser and the import pick
    // the values up.
    IPreferenceStore store = BusimportPlugin.getDefault().getPreferenceStore();
    File config = Files.writeString(dir.resolve("config.xml"), "<config/>").toFile();
    // Each bus type has its own key and role: CAN uses attributes, LIN uses special characters,
    // and MOST uses type size.
    store.setValue(pref, config.getPath());
    // This path names a file that was never written; the import sends it as "none", just like the
    // op types file, which is never set.
    store.setValue("messageHeaderXML_ConfigFile", dir.resolve("missing.xml").toString());

    WizardDialog dialog = chooseFile(Class.forName(getClass().getPackageName() + "." + wizard), path(file));
    assertEquals("Import " + type + " XML", dialog.getShell().getText());
    assertEquals(List.of(table.split("\\|")), rows(dialog.getShell(), 0, 1));
    // The parser's class name prefixes its log lines, which shows which parser ran.
    assertTrue(Gui.log().contains(parser + ": "), "the parser was used");
    assertTrue(Gui.log().contains("config.xml"), "the parser got the configuration file");
    press(dialog.getShell(), "Next >");
    Gui.projectId(dialog.getShell(), "AU641." + type);
    press(dialog.getShell(), "Finish");
    Gui.waitForJobs();

    Import received = server.busmapping().getReceived().get(0);
    assertEquals(file, received.fileName());
    // The whole file is sent unchanged, as raw bytes.
    assertArrayEquals(Files.readAllBytes(Path.of(path(file))), received.content());
    assertEquals("AU641." + type, received.projId());
    assertEquals("bus type " + type, received.bus());
    assertEquals("config.xml", received.preferences().getFiles().get(role).getName());
    assertEquals("none", received.preferences().getFiles().get("messageHeader").getName());
    assertEquals("none", received.preferences().getFiles().get("opTypes").getName());
    assertEquals("_2_mapping.BusMapping", received.preferences().getTargetPackage());
    // Exactly one refresh, of the default target package.
    assertEquals(List.of("_2_mapping.BusMapping"), refreshed);
  }

  @Test
  void headerClickSortsAndSecondClickReverses() {
    WizardDialog dialog = chooseFile(CANImportWizard.class, path("can.xml"));
    Table table = find(dialog.getShell(), Table.class).get(0);
    Event click = new Event();
    // The first click sorts column 1 ascending: Brake 1, Airbag 2, Gateway 3.
    table.getColumn(1).notifyListeners(SWT.Selection, click);
    assertEquals(List.of("Brake", "Airbag", "Gateway"), rows(table, 0));
    // A second click on the same column reverses the order to descending.
    table.getColumn(1).notifyListeners(SWT.Selection, click);
    assertEquals(List.of("Gateway", "Airbag", "Brake"), rows(table, 0));
    assertEquals(SWT.DOWN, table.getSortDirection());
    // A third click returns to ascending, so clicks keep toggling.
    table.getColumn(1).notifyListeners(SWT.Selection, click);
    assertEquals(List.of("Brake", "Airbag", "Gateway"), rows(table, 0));
    // A click on another column sorts by that column ascending, by name here, and moves the sort
    // indicator there.
    table.getColumn(0).notifyListeners(SWT.Selection, click);
    assertEquals(List.of("Airbag", "Brake", "Gateway"), rows(table, 0));
    assertEquals(table.getColumn(0), table.getSortColumn());
  }

  @Test
  void missingOrUnreadableFileKeepsThePageIncomplete() throws Exception {
    WizardDialog dialog = chooseFile(CANImportWizard.class, "/no/such/can.xml");
    // The message repeats the path exactly as typed.
    assertEquals("File '/no/such/can.xml' does not exist", dialog.getCurrentPage().getErrorMessage());
    assertFalse(Gui.button(dialog.getShell(), "Next >").isEnabled());

    // Truncated XML that the parser cannot read.
    File broken = Files.writeString(dir.resolve("broken.xml"), "<Catalogue><Node").toFile();
    find(dialog.getShell(), Text.class).get(0).setText(broken.getPath());
    // The log names the full path, while the page message gives only the file name plus the
    // reason.
    assertTrue(Gui.log().contains("Could not read '" + broken + "'"));
    assertEquals(List.of(), rows(dialog.getShell(), 0));
    assertTrue(dialog.getCurrentPage().getErrorMessage().startsWith("Could not read 'broken.xml': "));
    assertFalse(Gui.button(dialog.getShell(), "Next >").isEnabled());
  }

  @Test
  void ruleKeepsTwoImportsFromRunningAtOnce() throws Exception {
    // Keeps the first job inside its run until the latch is released.
    CountDownLatch release = new CountDownLatch(1);
    Job first = Job.create("first import", (IProgressMonitor m) -> {
      try {
        release.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      return Status.OK_STATUS;
    });
    // A separate BusImportJobRule instance still blocks the import job below, so the rule
    // conflicts across instances, not only with itself.
    first.setRule(new BusImportJobRule());
    first.schedule();
    // Polls until the first job holds the rule, so the second is scheduled behind it.
    while (first.getState() != Job.RUNNING) {
      Thread.sleep(10);
    }
    Job second = new BusImportJob(new File(path("can.xml")), BusType.CAN, "P");
    second.schedule();
    // After 300 ms the second job still has not started and has sent nothing.
    Thread.sleep(300);
    assertEquals(Job.WAITING, second.getState());
    assertTrue(server.busmapping().getReceived().isEmpty());
    release.countDown();
    // Once the first job is released, the second runs and sends exactly one import.
    second.join();
    assertEquals(1, server.busmapping().getReceived().size());
  }
}
