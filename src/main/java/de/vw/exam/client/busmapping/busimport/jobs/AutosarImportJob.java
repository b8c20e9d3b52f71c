/*
 * Imports AUTOSAR bus definitions through the server one bus at a time and collects the outcome in
 * a summary. The constructor sorts the bus names taken from the bus-to-path map. run walks those
 * names in order, stores each one in currentBusToImport and calls the inherited run.
 * executeOperation reads that field, zips all input files, gathers the preference files and
 * strings, and requests the import of that single bus. Per-bus statuses are relabelled with the
 * bus name and only logged. handleSuccess refreshes the target package in the browser, and
 * BusImportJobRule keeps bus imports from overlapping.
 */
package de.vw.exam.client.busmapping.busimport.jobs;

import de.vw.exam.client.busmapping.busimport.interal.BusimportPlugin;
import de.vw.exam.client.busmapping.busimport.preference.PreferenceConstants;
import de.vw.exam.client.common.core.job.ServerProgressJobWithoutResult;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.log.Logger;
import de.vw.exam.shared.ecore.core.InOutDataSource;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.busmapping.BMPreferencesTO;
import de.vw.exam.shared.ws1.busmapping.BusmappingMeta;
import de.vw.exam.shared.ws1.types.FileTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

public class AutosarImportJob extends ServerProgressJobWithoutResult
{
  /**
   * Job name
   */
  public static final String NAME = "Import Selected Catalogues";
  private final List<File>   files;
  private final String       projId;
  /**
   * Maps each bus name to the path appended to projId for that bus; its keys decide which buses
   * are imported.
   */
  private Map<String, String> busses2Path;
  private List<String> bussesToImport;
  /**
   * Shared between run and executeOperation: it holds the bus of the current loop pass and is null
   * before run starts.
   */
  private String currentBusToImport=null;

  private final Logger log = Log.logger(getClass());

  /**
   * @param files
   * @param busses2Path
   * @param projId
   */
  public AutosarImportJob(List<File> files, Map<String, String> busses2Path, String projId)
  {
    super(NAME);
    this.files = files;
    this.busses2Path = busses2Path;
    this.projId = projId;
    // Sorting the keys gives a fixed import order, e.g. keys LIN and CAN are imported as CAN, then
    // LIN.
    this.bussesToImport = new ArrayList<String>(busses2Path.keySet());
    Collections.sort(this.bussesToImport);
    setRule(new BusImportJobRule());
  }
  
  @Override
  protected IStatus run( IProgressMonitor monitor )
  {
    // One unit of work per bus, so each bus advances the progress bar by an equal share.
    SubMonitor subMonitor = SubMonitor.convert(monitor, "Import Busses", busses2Path.size());
    MultiStatus multiStatus = new MultiStatus(BusimportPlugin.PLUGIN_ID, 0,
        "AUTOSAR Busimport summary", null);
    
    log.info("Start AUTOSAR-BusImport");
    for (String cur : bussesToImport) {
      // Must be set before super.run, because executeOperation builds its request from this field.
      currentBusToImport = cur;
      // SUPPRESS_NONE lets beginTask below show the current bus as the task name.
      SubMonitor splitMonitor = subMonitor.split(1, SubMonitor.SUPPRESS_NONE);
      splitMonitor.beginTask("Importing bus '" + currentBusToImport + "'", 1);
      log.info("Start importing bus '" + currentBusToImport + "'");
      IStatus status = super.run(splitMonitor.split(1));
      // Keeps the severity and exception but replaces the message with the bus name, so each
      // summary entry shows which bus it belongs to.
      status = new Status(status.getSeverity(), BusimportPlugin.PLUGIN_ID,
          "Busimport '" + currentBusToImport + "'", status.getException());
      multiStatus.add(status);
      if (status.getSeverity() == IStatus.ERROR) {
        log.warn("Importing bus '" + currentBusToImport + "' failed", status.getException());
      }
      else {
        log.info("Importing bus '" + currentBusToImport + "' succeeded");
      }
      
      // A cancel stops the loop, so buses later in the sorted order are not imported.
      if (status.getSeverity() == IStatus.CANCEL) {
        log.warn("AUTOSAR Busimport cancelled");
        break;
      }
      
      splitMonitor.done();
    }
    
    if (multiStatus.isOK()) {
      log.info("AUTOSAR-BusImport finished successfully");
    }
    else {
      // Only reached when at least one bus did not finish OK; the whole summary, including the
      // successful entries, is logged.
      log.log(multiStatus);
    }
    
    // The job itself always reports OK; single-bus failures appear only in the logged summary.
    return Status.OK_STATUS;
  }
  
  protected IStatus handleException( Exception e )
  {
    // Wraps the exception in an ERROR status that keeps both its message and the exception itself.
    return new Status( IStatus.ERROR, "de.vw.exam.client.application.core", e.getMessage(), e );
  }
  
  protected int executeOperation() throws RemoteException, ExamException
  {
    FileTO fileTO = createFileTO(files);
    BMPreferencesTO pref = BusmappingMeta.FACTORY.createBMPreferencesTO();
    pref.setAttributes(createFileTOByPreference(PreferenceConstants.P_ATTRIBUTES_XML));
    pref.setMessageHeader(createFileTOByPreference(PreferenceConstants.P_MESSAGE_HEADER_XML));
    pref.setMostParameter(createFileTOByPreference(PreferenceConstants.P_MOSTPARAMETERS_XML));
    pref.setOpTypes(createFileTOByPreference(PreferenceConstants.P_OPTYPES_XML));
    pref.setSpecialCharacters(createFileTOByPreference(PreferenceConstants.P_SPECIALCHARATERS_XML));
    pref.setTypeSize(createFileTOByPreference(PreferenceConstants.P_TYPESIZE_XML));
    pref.setAttributeStereotypes(PreferenceConstants.getStringValueByPrefence(PreferenceConstants.P_ATTRIBUTE_STEREOTYPES));
    pref.setClassStereotypes(PreferenceConstants.getStringValueByPrefence(PreferenceConstants.P_MAPPINGCLASS_STEREOTYPES));
    pref.setTargetPackage(PreferenceConstants.getStringValueByPrefence(PreferenceConstants.P_TARGET_PACKAGE));
    // E.g. projId P1 and a bus mapped to the path Body give P1.Body.
    String completeProjId = projId + "." + busses2Path.get(currentBusToImport);
    // All input files travel in one zip, but the request names only the current bus.
    return getServer().busmapping().importAutosar(fileTO, completeProjId, Arrays.asList(currentBusToImport), pref);
  }
  
  private static FileTO createFileTOByPreference(String prefName)
  {
    // A preference without a file yields a null entry, which makes createFileTO send the none
    // placeholder.
    File f = PreferenceConstants.getFileByPreference(prefName);
    return createFileTO(Arrays.asList(f));
  }
  
  private static FileTO createFileTO(List<File> f)
  {
    boolean isAnyFileNull = false;
    for(File file : f)
    {
      if(file == null)
      {
        isAnyFileNull = true;
      }
    }
    
    FileTO fileTO = TypesMeta.FACTORY.createFileTO();
    // Any null entry or an empty list selects the placeholder; otherwise all files are zipped into
    // one upload named AUTOSAR import. Existence is not checked here, and ZipDataSource logs any
    // file it cannot read.
    if (f != null && !f.isEmpty() && !isAnyFileNull) {
      fileTO.setName("AUTOSAR import");
      fileTO.setFileContent(new DataHandler(new ZipDataSource(f)));
    }
    else {
      fileTO.setName("none");
      fileTO.setFileContent(new DataHandler(new InOutDataSource(null, null)));
    }
    
    return fileTO;
  }
  
  @Override
  protected IStatus handleSuccess()
  {
    try
    {
      // Refreshes the target package element so the browser tree shows the imported content; an
      // exception here is only logged and does not change the success result.
      String targetPackageFullname = PreferenceConstants.getStringValueByPrefence(PreferenceConstants.P_TARGET_PACKAGE);
      BrowserElementTO targetPackageTO = ExamServerRepo.INSTANCE.srv().modeler().findByFullname(targetPackageFullname);
      ElementChangedNotifier.notifyElementContentsModified(targetPackageTO);
    }
    catch (Exception e)
    {
      Log.logger(this).error("Exception while refreshing BrowserTree", e);
    }
    return super.handleSuccess();
  }
}
