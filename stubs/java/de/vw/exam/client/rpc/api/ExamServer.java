package de.vw.exam.client.rpc.api;

import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.shared.ws1.basetypes.BusType;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.browser.PackageBrowserTO;
import de.vw.exam.shared.ws1.busmapping.BMPreferencesTO;
import de.vw.exam.shared.ws1.busmapping.BMStereotypeTO;
import de.vw.exam.shared.ws1.types.FileTO;
import de.vw.exam.shared.ws1.types.FullnameTO;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the model server behind the client's connection: in-process, with the packages and
 * stereotypes of a model data file (format in stubs/README.md). It records and prints each import
 * it receives. It is connected while it is the one ExamServerRepo holds.
 */
public class ExamServer {

  private final Modeler modeler = new Modeler();
  private final Busmapping busmapping = new Busmapping();

  /**
   * Reads the model data file.
   */
  public ExamServer(URL modelData) throws IOException {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(modelData.openStream(), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        String[] f = line.trim().split("\\s+", 4);
        if (f[0].equals("model")) {
          modeler.root = new PackageBrowserTO(f[1], new FullnameTO(f[2]));
        } else if (f[0].equals("package")) {
          modeler.packages.put(f[1], new PackageBrowserTO(f[1], new FullnameTO(f[2])));
        } else if (f[0].equals("stereotype")) {
          Set<ElementKind> kinds = EnumSet.noneOf(ElementKind.class);
          for (String kind : f[2].split(",")) {
            kinds.add(ElementKind.valueOf(kind));
          }
          busmapping.stereotypes.put(new BMStereotypeTO(f[1], new FullnameTO(f[3])), kinds);
        }
      }
    }
  }

  public boolean isConnected() {
    return ExamServerRepo.INSTANCE.get() == this;
  }

  public Modeler modeler() {
    return modeler;
  }

  public Busmapping busmapping() {
    return busmapping;
  }

  /**
   * The model's packages.
   */
  public static class Modeler {

    private PackageBrowserTO root;
    private final Map<String, PackageBrowserTO> packages = new LinkedHashMap<>();

    public PackageBrowserTO getRootPackage() throws RemoteException {
      return root;
    }

    /**
     * @return the package with that id, or null
     */
    public BrowserElementTO findById(String id) throws RemoteException {
      return root.getId().equals(id) ? root : packages.get(id);
    }

    public BrowserElementTO findByFullname(String fullname) throws RemoteException {
      if (root.getFullname().getDisplayText().equals(fullname)) {
        return root;
      }
      for (PackageBrowserTO p : packages.values()) {
        if (p.getFullname().getDisplayText().equals(fullname)) {
          return p;
        }
      }
      throw new RemoteException("No element '" + fullname + "'");
    }

    public FullnameTO getFullname(BrowserElementTO element) throws RemoteException {
      return element.getFullname();
    }

    /**
     * @return the packages directly inside the given one
     */
    public List<PackageBrowserTO> getChildren(BrowserElementTO parent) {
      String prefix = parent == root ? "" : parent.getFullname().getDisplayText() + ".";
      List<PackageBrowserTO> children = new ArrayList<>();
      for (PackageBrowserTO p : packages.values()) {
        String name = p.getFullname().getDisplayText();
        if (name.startsWith(prefix) && name.indexOf('.', prefix.length()) < 0) {
          children.add(p);
        }
      }
      return children;
    }
  }

  /**
   * What the server received in one import call.
   *
   * @param bus the bus type, or the busses of an AUTOSAR import
   * @param zipEntries the names of the file's entries if it is a zip, else empty
   */
  public record Import(String fileName, byte[] content, List<String> zipEntries, String projId, String bus,
      BMPreferencesTO preferences) {
  }

  /**
   * The bus mapping service: the stereotypes and the imports.
   */
  public static class Busmapping {

    private final Map<BMStereotypeTO, Set<ElementKind>> stereotypes = new LinkedHashMap<>();
    private final List<Import> received = new CopyOnWriteArrayList<>();

    public List<BMStereotypeTO> getStereotypesApplicableTo(ElementKind kind) throws RemoteException {
      List<BMStereotypeTO> result = new ArrayList<>();
      stereotypes.forEach((stereotype, kinds) -> {
        if (kinds.contains(kind)) {
          result.add(stereotype);
        }
      });
      return result;
    }

    /**
     * @return the size of the received file in bytes
     */
    public int importBusMapping(FileTO file, String projId, BusType busType, BMPreferencesTO pref)
        throws RemoteException, ExamException {
      return receive("importBusMapping", file, projId, "bus type " + busType.getLiteral(), pref).content().length;
    }

    /**
     * @return the number of entries of the received zip
     */
    public int importAutosar(FileTO file, String projId, List<String> busses, BMPreferencesTO pref)
        throws RemoteException, ExamException {
      return receive("importAutosar", file, projId, "busses " + busses, pref).zipEntries().size();
    }

    /**
     * @return the imports received so far, oldest first
     */
    public List<Import> getReceived() {
      return received;
    }

    private Import receive(String call, FileTO file, String projId, String bus, BMPreferencesTO pref)
        throws RemoteException {
      byte[] content = read(file);
      List<String> entries = new ArrayList<>();
      try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
          entries.add(e.getName());
        }
      } catch (IOException e) {
        entries.clear();
      }
      StringBuilder line = new StringBuilder(call).append(": ").append(file.getName())
          .append(" (").append(content.length).append(" bytes")
          .append(entries.isEmpty() ? "" : ", entries " + entries).append("), project ").append(projId)
          .append(", ").append(bus);
      for (Map.Entry<String, FileTO> f : pref.getFiles().entrySet()) {
        line.append(", ").append(f.getKey()).append(' ').append(f.getValue().getName());
      }
      line.append(", class stereotypes [").append(pref.getClassStereotypes())
          .append("], attribute stereotypes [").append(pref.getAttributeStereotypes())
          .append("], target package ").append(pref.getTargetPackage());
      System.out.println(line);
      Import received = new Import(file.getName(), content, entries, projId, bus, pref);
      this.received.add(received);
      return received;
    }

    private static byte[] read(FileTO file) throws RemoteException {
      try (InputStream in = file.getFileContent().getInputStream()) {
        return in.readAllBytes();
      } catch (IOException e) {
        throw new RemoteException("Could not read " + file.getName(), e);
      }
    }
  }
}
