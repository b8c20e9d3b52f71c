package de.vw.exam.shared.ws1.busmapping;

/**
 * Stand-in for the shared bus mapping types' factory.
 */
public final class BusmappingMeta {

  public static final BusmappingMeta FACTORY = new BusmappingMeta();

  private BusmappingMeta() {
  }

  public BMPreferencesTO createBMPreferencesTO() {
    return new BMPreferencesTO();
  }
}
