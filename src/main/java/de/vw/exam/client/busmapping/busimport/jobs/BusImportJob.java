/*
 * Imports one bus-mapping file of a given bus type into a project on the server. executeOperation
 * sends the file as it is, together with the preference files and strings. handleSuccess then
 * refreshes the target package in the browser. Its BusImportJobRule makes it wait for, or block,
 * any other job holding such a rule, AutosarImportJob included.
 */
package de.vw.exam.client.busmapping.busimport.jobs;

import de.vw.exam.client.busmapping.busimport.preference.PreferenceConstants;
import de.vw.exam.client.common.core.job.ServerProgressJobWithoutResult;
import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.notifications.ElementChangedNotifier;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.shared.ecore.core.InOutDataSource;
import de.vw.exam.shared.ws1.basetypes.BusType;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.busmapping.BMPreferencesTO;
import de.vw.exam.shared.ws1.busmapping.BusmappingMeta;
import de.vw.exam.shared.ws1.types.FileTO;
import de.vw.exam.shared.ws1.types.TypesMeta;

import java.io.File;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.eclipse.core.runtime.IStatus;

public class BusImportJob extends ServerProgressJobWithoutResult {

  /**
   * Job name
   */
  public static final String NAME = "Import Selected Catalogues";
  private final File file;
  private final BusType busType;
  private final String projId;

  /**
   * @param file
   * @param busType
   * @param projId
   */
  public BusImportJob(File file, BusType busType, String projId) {
    super(NAME);
    this.file = file;
    this.busType = busType;
    this.projId = projId;
    setRule(new BusImportJobRule());
  }

  /**
   * Unlike the AUTOSAR job, the file is sent uncompressed and projId is used unchanged.
   */
  protected int executeOperation() throws RemoteException, ExamException {
    FileTO fileTO = createFileTO(file);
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
    return getServer().busmapping().importBusMapping(fileTO, projId, busType, pref);
  }

  private static FileTO createFileTOByPreference(String prefName) {
    // A preference that yields null or a path to a missing file leads to the none placeholder.
    File f = PreferenceConstants.getFileByPreference(prefName);
    return createFileTO(f);
  }

  private static FileTO createFileTO(File f) {
    FileTO fileTO = TypesMeta.FACTORY.createFileTO();
    // Both null and a nonexistent path select the placeholder, so a missing file is not reported
    // here; otherwise the upload keeps the file's own name.
    if (f != null && f.exists()) {
      fileTO.setName(f.getName());
      fileTO.setFileContent(new DataHandler(new FileDataSource(f)));
    }
    else {
      fileTO.setName("none");
      fileTO.setFileContent(new DataHandler(new InOutDataSource(null, null)));
    }
    return fileTO;
  }

  @Override
  protected IStatus handleSuccess() {
    // A failure in the refresh is only logged; the result of super.handleSuccess is returned
    // either way.
    try {
      String targetPackageFullname = PreferenceConstants
          .getStringValueByPrefence(PreferenceConstants.P_TARGET_PACKAGE);
      BrowserElementTO targetPackageTO = ExamServerRepo.INSTANCE.srv().modeler()
          .findByFullname(targetPackageFullname);
      ElementChangedNotifier.notifyElementContentsModified(targetPackageTO);
    }
    catch (Exception e) {
      Log.logger(this).error("Exception while refreshing BrowserTree", e);
    }

    return super.handleSuccess();
  }

}
