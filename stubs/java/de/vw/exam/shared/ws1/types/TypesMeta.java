package de.vw.exam.shared.ws1.types;

/**
 * Stand-in for the shared types' factory.
 */
public final class TypesMeta {

  public static final TypesMeta FACTORY = new TypesMeta();

  private TypesMeta() {
  }

  public FileTO createFileTO() {
    return new FileTO();
  }
}
