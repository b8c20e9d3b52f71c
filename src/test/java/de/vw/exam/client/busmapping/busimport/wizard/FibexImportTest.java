/*
 * Runs the FIBEX wizard on a version 3.1.0 example through to the server. It then checks that the
 * file's version picks the parser class, and that an unknown or missing version is refused both by
 * createParser and on the wizard page.
 */
package de.vw.exam.client.busmapping.busimport.wizard;

import static de.vw.exam.client.busmapping.busimport.Gui.find;
import static de.vw.exam.client.busmapping.busimport.Gui.openWizard;
import static de.vw.exam.client.busmapping.busimport.Gui.path;
import static de.vw.exam.client.busmapping.busimport.Gui.press;
import static de.vw.exam.client.busmapping.busimport.Gui.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.vw.exam.client.busmapping.busimport.Gui;
import de.vw.exam.client.busmapping.busimport.WithHost;
import de.vw.exam.client.rpc.api.ExamServer.Import;
import de.vw.exam.shared.common.bm.BMFibex200XMLParser;
import de.vw.exam.shared.common.bm.BMFibex310XMLParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * FlexRay import from a FIBEX file, and the version rule.
 */
class FibexImportTest extends WithHost {

  @Test
  void importsFibex310Catalogue() {
    WizardDialog dialog = openWizard(FIBEXImportWizard.class);
    assertEquals("Import FLEXRAY XML", dialog.getShell().getText());
    find(dialog.getShell(), Text.class).get(0).setText(path("fibex-3.1.0.xml"));
    // Rows are the first two columns joined, e.g. "ESP 3".
    assertEquals(List.of("ESP 3", "Gateway 2"), rows(dialog.getShell(), 0, 1));
    press(dialog.getShell(), "Next >");
    Gui.projectId(dialog.getShell(), "AU641.FR");
    press(dialog.getShell(), "Finish");
    Gui.waitForJobs();

    Import received = server.busmapping().getReceived().get(0);
    assertEquals("fibex-3.1.0.xml", received.fileName());
    assertEquals("AU641.FR", received.projId());
    assertEquals("bus type FLEXRAY", received.bus());
  }

  @Test
  void versionPicksTheParserOrRefusesTheFile() throws Exception {
    // Built without a wizard, so createParser can be called directly.
    FibexImportWizardPage page = new FibexImportWizardPage(null, "Import FLEXRAY XML");
    assertInstanceOf(BMFibex200XMLParser.class, page.createParser(new File(path("fibex-2.0.0.xml"))));
    assertInstanceOf(BMFibex310XMLParser.class, page.createParser(new File(path("fibex-3.1.0.xml"))));

    // Turns every "3.1.0" in the file into "4.0.0", which no parser accepts.
    String other = Files.readString(Path.of(path("fibex-3.1.0.xml"))).replace("3.1.0", "4.0.0");
    File unknown = Files.writeString(dir.resolve("fibex-4.xml"), other).toFile();
    // Removes the VERSION attribute altogether.
    File none = Files.writeString(dir.resolve("fibex-none.xml"), other.replace("VERSION=\"4.0.0\"", "")).toFile();
    for (File refused : List.of(unknown, none)) {
      // Both files are refused with a RuntimeException.
      assertThrows(RuntimeException.class, () -> page.createParser(refused));
    }

    WizardDialog dialog = openWizard(FIBEXImportWizard.class);
    // The page catches the refusal, logs it, shows an empty table, puts the cause after a general
    // message and keeps Next disabled.
    find(dialog.getShell(), Text.class).get(0).setText(unknown.getPath());
    assertTrue(Gui.log().contains("Could not read version information from Fibex import file. Import aborted"));
    assertEquals(List.of(), rows(dialog.getShell(), 0));
    assertEquals("Could not update wizard contents. Could not read version information from Fibex import file. "
        + "Import aborted", dialog.getCurrentPage().getErrorMessage());
    assertFalse(Gui.button(dialog.getShell(), "Next >").isEnabled());
  }
}
