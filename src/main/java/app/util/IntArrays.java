package app.util;

/**
 * Holds a shared empty {@code int} array.
 */
public final class IntArrays {

  /**
   * The same empty array object, reused wherever an empty {@code int} array is needed.
   */
  public static final int[] emptyArray = new int[0];

}
