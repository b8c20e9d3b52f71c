/*
 * Tests set values on the preference pages through the dialog, then run a CAN import job directly
 * and inspect the preferences the server received last. importNow joins the job, so the server's
 * received list is complete when it is read. The checks cover configuration files surviving a host
 * restart, the package chooser driven from the event queue, stereotype tables, and a page opened
 * with no server.
 */
package de.vw.exam.client.busmapping.busimport.preference;

import static de.vw.exam.client.busmapping.busimport.Gui.DISPLAY;
import static de.vw.exam.client.busmapping.busimport.Gui.find;
import static de.vw.exam.client.busmapping.busimport.Gui.openPreferences;
import static de.vw.exam.client.busmapping.busimport.Gui.path;
import static de.vw.exam.client.busmapping.busimport.Gui.press;
import static de.vw.exam.client.busmapping.busimport.Gui.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.vw.exam.client.busmapping.busimport.Gui;
import de.vw.exam.client.busmapping.busimport.WithHost;
import de.vw.exam.client.busmapping.busimport.jobs.BusImportJob;
import de.vw.exam.client.rpc.api.ExamServer.Import;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.shared.ws1.basetypes.BusType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.busmapping.BMPreferencesTO;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The preference pages as the host's preference dialog shows them, and what the next import sends.
 */
class PreferencePagesTest extends WithHost {

  /**
   * The shown page's own control, where page-local fields and buttons such as Restore Defaults
   * live, apart from the dialog's button bar.
   */
  private static Control page(PreferenceDialog dialog) {
    return ((IPreferencePage) dialog.getSelectedPage()).getControl();
  }

  /**
   * @return the preferences the next import sends
   */
  private BMPreferencesTO importNow() throws InterruptedException {
    // File, bus type and project "P" are fixed; only the preferences inside the sent import are
    // asserted.
    Job job = new BusImportJob(new File(path("can.xml")), BusType.CAN, "P");
    job.schedule();
    // join blocks until the job ends, so the last received entry is this job's import.
    job.join();
    List<Import> received = server.busmapping().getReceived();
    // Taking the last entry lets one test import several times in the same host run.
    return received.get(received.size() - 1).preferences();
  }

  @Test
  void configurationFilesReachTheNextImportAndSurviveRestart() throws Exception {
    File attributes = Files.writeString(dir.resolve("attributes.xml"), "<a/>").toFile();
    File special = Files.writeString(dir.resolve("special.xml"), "<s/>").toFile();
    PreferenceDialog dialog = openPreferences(CANLINXMLPreferencePage.class);
    // By field order, the first two Text fields are the attributes path and the special-characters
    // path, as the roles asserted below show.
    find(page(dialog), Text.class).get(0).setText(attributes.getPath());
    find(page(dialog), Text.class).get(1).setText(special.getPath());
    press(dialog.getShell(), "Apply and Close");

    // The MOST and AUTOSAR pages show the special-characters path and nothing else, so that
    // setting is shared across pages while the attributes file is not.
    for (Class<?> other : List.of(MOSTXMLPreferencePage.class, AUTOSARXMLPreferencePage.class)) {
      dialog = openPreferences(other);
      assertEquals(List.of(special.getPath()), find(page(dialog), Text.class).stream().map(Text::getText)
          .filter(t -> !t.isEmpty()).toList());
      press(dialog.getShell(), "Cancel");
    }
    // The import sends each file under a role key, here "attributes" and "specialCharacters".
    BMPreferencesTO sent = importNow();
    assertEquals("attributes.xml", sent.getFiles().get("attributes").getName());
    assertEquals("special.xml", sent.getFiles().get("specialCharacters").getName());

    // Starting again on the same state folder shows that the applied value survived; the new
    // server replaces the old one for later imports.
    server = Gui.start(dir.resolve("state").toFile());
    assertEquals(attributes, PreferenceConstants.getFileByPreference(PreferenceConstants.P_ATTRIBUTES_XML));
    dialog = openPreferences(CANLINXMLPreferencePage.class);
    // Restore Defaults followed by Apply clears the attributes file, which the import then sends
    // under the name "none".
    press(page(dialog), "Restore Defaults");
    press(dialog.getShell(), "Apply and Close");
    assertEquals("none", importNow().getFiles().get("attributes").getName());
  }

  /**
   * Runs the action on the package tree dialog once it is open.
   */
  private static void inPackageTree(Consumer<Shell> action) {
    // The press on "Change..." does not return while the chooser is open, so the action is queued
    // beforehand and runs from the event loop that keeps the chooser open.
    DISPLAY.asyncExec(() -> {
      Shell tree = Arrays.stream(DISPLAY.getShells()).filter(s -> "Select package".equals(s.getText()))
          .findFirst().orElse(null);
      // If no shell titled "Select package" is open yet, the runnable queues itself again and
      // retries on a later pass of the event loop.
      if (tree == null) {
        inPackageTree(action);
      } else {
        action.accept(tree);
      }
    });
  }

  /**
   * Starts at the tree's first root item and, for each name, fires Expand so that listeners
   * filling children on expand run, then moves to the child with that exact text. An empty path
   * selects the root item itself.
   */
  private static void choose(Shell shell, String... path) {
    Tree tree = find(shell, Tree.class).get(0);
    TreeItem item = tree.getItem(0);
    for (String name : path) {
      Event expand = new Event();
      expand.item = item;
      tree.notifyListeners(SWT.Expand, expand);
      item.setExpanded(true);
      // A missing name throws NoSuchElementException, which fails the test.
      item = Arrays.stream(item.getItems()).filter(i -> i.getText().equals(name)).findFirst().orElseThrow();
    }
    // setSelection sends no event, so Selection is fired as well before OK is pressed.
    tree.setSelection(item);
    Event select = new Event();
    select.item = item;
    tree.notifyListeners(SWT.Selection, select);
    press(shell, "OK");
  }

  @Test
  void chosenTargetPackageIsSentAndRefreshed() throws Exception {
    List<String> refreshed = new ArrayList<>();
    // Records the display name of each element the browser is told to refresh.
    Consumer<BrowserElementTO> browser = e -> refreshed.add(e.getFullname().getDisplayText());
    ElementChangedNotifier.addListener(browser);
    PreferenceDialog dialog = openPreferences(EXAMPreferencePage.class);
    Text field = find(page(dialog), Text.class).get(0);
    // The target package shown before any change.
    assertEquals("_2_mapping.BusMapping", field.getText());

    inPackageTree(tree -> choose(tree, "_2_mapping", "Diagnosis"));
    press(page(dialog), "Change...");
    assertEquals("_2_mapping.Diagnosis", field.getText());
    // Cancel in the chooser leaves the earlier choice unchanged.
    inPackageTree(tree -> press(tree, "Cancel"));
    press(page(dialog), "Change...");
    assertEquals("_2_mapping.Diagnosis", field.getText());
    press(dialog.getShell(), "Apply and Close");

    assertEquals("_2_mapping.Diagnosis", importNow().getTargetPackage());

    dialog = openPreferences(EXAMPreferencePage.class);
    // An empty path chooses the tree's root item, which the next import sends as "VehicleModel".
    inPackageTree(tree -> choose(tree));
    press(page(dialog), "Change...");
    press(dialog.getShell(), "Apply and Close");
    assertEquals("VehicleModel", importNow().getTargetPackage());
    ElementChangedNotifier.removeListener(browser);
    // One refresh per import, each naming the target package that import used.
    assertEquals(List.of("_2_mapping.Diagnosis", "VehicleModel"), refreshed);
  }

  @ParameterizedTest
  @CsvSource({
      "MappingClassStereotypesPreferencePage, Cyclic Message|Event Message|Gateway, Gateway|Cyclic Message, "
          + "'7c1e0a52-cyclic,7c1e0a54-gateway'",
      "MappingVariableStereotypesPreferencePage, Checksum|Gateway|Signal, Signal|Checksum, "
          + "'7c1e0a56-checksum,7c1e0a55-signal'" })
  void checkedStereotypesAreStoredAndSent(String pageClass, String listed, String checked, String uuids)
      throws Exception {
    // Resolves the page class by its simple name in this test's package, taken from the CSV row.
    Class<?> pageType = Class.forName(getClass().getPackageName() + "." + pageClass);
    PreferenceDialog dialog = openPreferences(pageType);
    Table table = find(page(dialog), Table.class).get(0);
    // The table lists the stereotypes in the order the CSV gives, e.g. "Cyclic Message", "Event
    // Message", "Gateway" for classes.
    assertEquals(List.of(listed.split("\\|")), rows(table, 0));
    for (TableItem item : table.getItems()) {
      // Check marks are set straight on the items, without firing a selection event.
      item.setChecked(Arrays.asList(checked.split("\\|")).contains(item.getText()));
    }
    press(dialog.getShell(), "Apply and Close");

    BMPreferencesTO sent = importNow();
    boolean classes = pageType == MappingClassStereotypesPreferencePage.class;
    // The checked identifiers are comma-joined in table order, not in the CSV's checked order: for
    // classes, "Gateway|Cyclic Message" is sent with the cyclic entry first.
    assertEquals(uuids, classes ? sent.getClassStereotypes() : sent.getAttributeStereotypes());
    // The other kind is sent as an empty string, not null.
    assertEquals("", classes ? sent.getAttributeStereotypes() : sent.getClassStereotypes());

    dialog = openPreferences(pageType);
    List<String> shownChecked = new ArrayList<>();
    for (TableItem item : find(page(dialog), Table.class).get(0).getItems()) {
      if (item.getChecked()) {
        shownChecked.add(item.getText());
      }
    }
    // Sorting the expected list works because both tables list their rows alphabetically, so
    // reopening must show exactly the checked items in row order.
    assertEquals(List.of(checked.split("\\|")).stream().sorted().toList(), shownChecked);
  }

  @Test
  void stereotypePageWithoutServerListsNothing() {
    // With no server in the repository, the page still opens and its table stays empty.
    ExamServerRepo.INSTANCE.setServer(null);
    PreferenceDialog dialog = openPreferences(MappingClassStereotypesPreferencePage.class);
    assertEquals(0, find(page(dialog), Table.class).get(0).getItemCount());
  }
}
