package de.vw.exam.client.application;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.rpc.api.ExamServer;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Example host: stands in for the client application that loads the plug-in. It connects the
 * model server stand-in, creates the plug-in and runs its preference initializer, and opens the
 * import wizards and preference pages that the plug-in's plugin.xml registers.
 */
public final class ExampleHost {

  private ExampleHost() {
  }

  /**
   * Starts the example host; the optional argument names the folder of the saved state.
   */
  public static void main(String[] args) throws Exception {
    File state = new File(args.length > 0 ? args[0] : System.getProperty("user.home") + "/.busimport");
    BusimportPlugin plugin = start(state);
    ElementChangedNotifier.addListener(
        e -> System.out.println("Model browser: refreshed " + e.getFullname().getDisplayText()));
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.setText("Bus import example host");
    shell.setLayout(new FillLayout(SWT.VERTICAL));
    for (Element wizard : extensions("wizard")) {
      Button button = new Button(shell, SWT.PUSH);
      button.setText("Import " + wizard.getAttribute("name") + "...");
      button.addListener(SWT.Selection, e -> wizardDialog(shell, wizard.getAttribute("class")).open());
    }
    Button preferences = new Button(shell, SWT.PUSH);
    preferences.setText("Preferences...");
    preferences.addListener(SWT.Selection, e -> preferenceDialog(shell).open());
    shell.pack();
    shell.open();
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    plugin.saveState();
    display.dispose();
  }

  /**
   * Connects the model server stand-in, creates the plug-in with its state in the given folder and
   * runs the preference initializer that plugin.xml names.
   */
  public static BusimportPlugin start(File stateFolder) throws Exception {
    ExamServerRepo.INSTANCE.setServer(new ExamServer(ExampleHost.class.getResource("/exam-model.txt")));
    AbstractBasicUIPlugin.setStateFolder(stateFolder);
    BusimportPlugin plugin = new BusimportPlugin();
    for (Element initializer : extensions("initializer")) {
      ((AbstractPreferenceInitializer) create(initializer.getAttribute("class"))).initializeDefaultPreferences();
    }
    return plugin;
  }

  /**
   * @return the wizard of that class, initialized, in a wizard dialog
   */
  public static WizardDialog wizardDialog(Shell shell, String wizardClass) {
    IImportWizard wizard = (IImportWizard) create(wizardClass);
    wizard.init(null, StructuredSelection.EMPTY);
    return new WizardDialog(shell, wizard);
  }

  /**
   * @return a preference dialog of the pages that plugin.xml registers, nested by category
   */
  public static PreferenceDialog preferenceDialog(Shell shell) {
    PreferenceManager manager = new PreferenceManager();
    Map<String, IPreferenceNode> nodes = new HashMap<>();
    List<Element> pages = extensions("page");
    for (Element page : pages) {
      IWorkbenchPreferencePage p = (IWorkbenchPreferencePage) create(page.getAttribute("class"));
      p.init(null);
      p.setTitle(page.getAttribute("name"));
      nodes.put(page.getAttribute("id"), new PreferenceNode(page.getAttribute("id"), p));
    }
    for (Element page : pages) {
      IPreferenceNode parent = nodes.get(page.getAttribute("category"));
      if (parent == null) {
        manager.addToRoot(nodes.get(page.getAttribute("id")));
      } else {
        parent.add(nodes.get(page.getAttribute("id")));
      }
    }
    return new PreferenceDialog(shell, manager);
  }

  /**
   * @return the elements of that name in plugin.xml, in their order
   */
  static List<Element> extensions(String name) {
    try {
      NodeList found = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(ExampleHost.class.getResource("/plugin.xml").toString()).getElementsByTagName(name);
      List<Element> elements = new ArrayList<>();
      for (int i = 0; i < found.getLength(); i++) {
        elements.add((Element) found.item(i));
      }
      return elements;
    } catch (Exception e) {
      throw new IllegalStateException("Could not read plugin.xml", e);
    }
  }

  private static Object create(String className) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Could not create " + className, e);
    }
  }
}
