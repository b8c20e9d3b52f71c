/*
 * Drives the AUTOSAR wizard from file mode through bus checks and a path edit to finished imports.
 * It then tests the page's schema rule, the directory search, the zip builder and the import job
 * on their own. Buses are identified by the text in table column 2, and imports are read from the
 * server's received list after waitForJobs.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import static de.vw.exam.client.busmapping.busimport.Gui.find;
import static de.vw.exam.client.busmapping.busimport.Gui.openWizard;
import static de.vw.exam.client.busmapping.busimport.Gui.path;
import static de.vw.exam.client.busmapping.busimport.Gui.press;
import static de.vw.exam.client.busmapping.busimport.Gui.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.busmapping.busimport.Gui;
import de.vw.exam.client.busmapping.busimport.WithHost;
import de.vw.exam.client.busmapping.busimport.jobs.AutosarImportJob;
import de.vw.exam.client.busmapping.busimport.jobs.ZipDataSource;
import de.vw.exam.client.rpc.api.ExamServer.Import;
import de.vw.exam.client.rpc.api.ExamServerRepo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * AUTOSAR import of checked buses, and the rules it rests on.
 */
class AutosarImportTest extends WithHost {

  /**
   * Checks each row whose column 2 equals the bus name and fires Selection with detail CHECK, the
   * form a check-box click takes, so the page's listeners update; setChecked alone sends no event.
   */
  private static void check(Table table, String bus) {
    for (TableItem item : table.getItems()) {
      if (item.getText(2).equals(bus)) {
        item.setChecked(true);
        Event e = new Event();
        e.item = item;
        e.detail = SWT.CHECK;
        table.notifyListeners(SWT.Selection, e);
      }
    }
  }

  @Test
  void importsCheckedBusesOfAFile() {
    WizardDialog dialog = openWizard(AUTOSARImportWizard.class);
    AUTOSARImportWizardPage page = (AUTOSARImportWizardPage) dialog.getCurrentPage();
    // Switches the source radio to file mode before a path is typed.
    press(dialog.getShell(), "Import from file:");
    // Setting the text makes the page read the file and fill the table.
    find(dialog.getShell(), Text.class).get(0).setText(path("autosar/body.arxml"));
    Table table = find(dialog.getShell(), Table.class).get(0);
    // Columns 1, 2 and 3 hold the type, the bus name and the target path; the path defaults to the
    // type, ".", and the bus name.
    assertEquals(List.of("CAN Body_CAN CAN.Body_CAN", "CAN Comfort_CAN CAN.Comfort_CAN",
        "FLEXRAY Chassis_FR FLEXRAY.Chassis_FR"), rows(table, 1, 2, 3));
    // The page stays incomplete until at least one bus is checked.
    assertEquals("Please select at least one Bus to import.", page.getErrorMessage());

    check(table, "Comfort_CAN");
    check(table, "Chassis_FR");
    TableItem comfort = table.getItem(1);
    // Edits the Path cell through the viewer's cell modifier under the column property "Path", as
    // a cell editor would on commit.
    page.viewer.getCellModifier().modify(comfort, "Path", "Body.Comfort");
    assertEquals("Body.Comfort", comfort.getText(3));
    press(dialog.getShell(), "Next >");
    Gui.projectId(dialog.getShell(), "AU641");
    press(dialog.getShell(), "Finish");
    Gui.waitForJobs();

    List<Import> received = server.busmapping().getReceived();
    // Each project ID is the typed ID, ".", and the bus's path, so the edited path gives
    // "AU641.Body.Comfort"; the FLEXRAY import comes first.
    assertEquals(List.of("AU641.FLEXRAY.Chassis_FR", "AU641.Body.Comfort"),
        received.stream().map(Import::projId).toList());
    assertEquals(List.of("busses [Chassis_FR]", "busses [Comfort_CAN]"),
        received.stream().map(Import::bus).toList());
    // The file travels as a zip entry named by the file name only.
    assertEquals(List.of("body.arxml"), received.get(0).zipEntries());

    WizardDialog again = openWizard(AUTOSARImportWizard.class);
    // A new wizard restores the file-mode radio from the previous run.
    assertTrue(Gui.button(again.getShell(), "Import from file:").getSelection(), "file mode remembered");
  }

  /**
   * @return the bus names the page lists after reading the files
   */
  private static List<String> buses(AUTOSARImportWizardPage page, File... files) {
    // Calls the page's reader directly with a no-op monitor; the viewer shows the new buses only
    // after refresh.
    page.getBussesFromInputFile(List.of(files), new NullProgressMonitor());
    page.viewer.refresh();
    return rows(page.viewer.getTable(), 2);
  }

  @Test
  void schemaRuleAcceptsOne322FileOrSeveralR40Files() throws Exception {
    AUTOSARImportWizardPage page = (AUTOSARImportWizardPage) openWizard(AUTOSARImportWizard.class).getCurrentPage();
    File v322 = new File(path("autosar-3.2.2.arxml"));
    // A single file of schema 3.2.2 is accepted.
    assertEquals(List.of("Powertrain_CAN"), buses(page, v322));

    File copy = Files.copy(v322.toPath(), dir.resolve("copy.arxml")).toFile();
    // Two 3.2.2 files are refused as a whole: no buses are listed, and the reason is logged.
    assertEquals(List.of(), buses(page, v322, copy));
    assertTrue(Gui.log().contains("Importing multiple files with AUTOSAR 3.2.2 schema is not supported."));

    // Rewrites the schema reference to an unsupported one and keeps the rest of the file.
    String other = Files.readString(v322.toPath()).replace("3.2.2 AUTOSAR_322", "3.1.4 AUTOSAR_314");
    File v314 = Files.writeString(dir.resolve("v314.arxml"), other).toFile();
    // Reading the good file again still lists its bus, and the unsupported file then empties the
    // list, so each read replaces the list.
    assertEquals(List.of("Powertrain_CAN"), buses(page, v322));
    assertEquals(List.of(), buses(page, v314));
    assertTrue(Gui.log().contains("Schema not supported: http://autosar.org/3.1.4 AUTOSAR_314.xsd"));

    // Two files, one of them in a subfolder, are merged with their buses in file order.
    assertEquals(List.of("Body_CAN", "Comfort_CAN", "Chassis_FR", "Door_LIN"),
        buses(page, new File(path("autosar/body.arxml")), new File(path("autosar/sub/doors.arxml"))));
  }

  @Test
  void unreadableNextFileDropsTheCheckedBuses() {
    WizardDialog dialog = openWizard(AUTOSARImportWizard.class);
    press(dialog.getShell(), "Import from file:");
    Text file = find(dialog.getShell(), Text.class).get(0);
    file.setText(path("autosar/body.arxml"));
    check(find(dialog.getShell(), Table.class).get(0), "Body_CAN");
    // Next is enabled once a bus is checked.
    assertTrue(Gui.button(dialog.getShell(), "Next >").isEnabled());

    // A file that is not AUTOSAR empties the table, which also drops the checked bus, so Next is
    // disabled again.
    file.setText(path("can.xml"));
    assertTrue(Gui.log().contains("Could not read schema information from AUTOSAR import file. Import aborted"));
    assertEquals(List.of(), rows(dialog.getShell(), 2));
    assertFalse(Gui.button(dialog.getShell(), "Next >").isEnabled());
  }

  @Test
  void directorySearchFindsArxmlFilesInSubfolders() {
    // The page is built without a wizard to reach this helper. Names are compared as sets because
    // the file system does not fix the listing order.
    List<File> files = new AUTOSARImportWizardPage(null, "x").getFilesFromDirectory(path("autosar"), new ArrayList<>());
    assertEquals(new TreeSet<>(List.of("body.arxml", "doors.arxml")),
        new TreeSet<>(files.stream().map(File::getName).toList()));
  }

  @Test
  void zipHoldsEachReadableFileOnce() throws Exception {
    File body = new File(path("autosar/body.arxml"));
    File doors = new File(path("autosar/sub/doors.arxml"));
    // A file that does not exist and a null entry are mixed in; both are skipped.
    List<File> files = new ArrayList<>(List.of(body, new File(dir.toFile(), "missing.arxml"), doors));
    files.add(null);
    List<String> entries = new ArrayList<>();
    try (InputStream in = new ZipDataSource(files).getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
      for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
        entries.add(e.getName());
        // Each entry's bytes must equal the file it is named after.
        assertEquals(Files.readString((e.getName().equals("body.arxml") ? body : doors).toPath()),
            new String(zip.readAllBytes()));
      }
    }
    // Entries follow list order, and each readable file appears once.
    assertEquals(List.of("body.arxml", "doors.arxml"), entries);
  }

  @Test
  void eachBusFailsAloneWithoutServer() throws Exception {
    // Without a server, every bus import fails and is logged on its own, and none reports success;
    // the map goes from bus name to target path.
    ExamServerRepo.INSTANCE.setServer(null);
    Job job = new AutosarImportJob(List.of(new File(path("autosar/body.arxml"))),
        Map.of("Body_CAN", "CAN.Body_CAN", "Chassis_FR", "FLEXRAY.Chassis_FR"), "P");
    job.schedule();
    job.join();
    assertTrue(Gui.log().contains("Importing bus 'Body_CAN' failed"));
    assertTrue(Gui.log().contains("Importing bus 'Chassis_FR' failed"));
    assertFalse(Gui.log().contains("succeeded"));
  }
}
