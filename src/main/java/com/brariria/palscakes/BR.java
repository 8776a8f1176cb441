/*
 * Holds the single id constant _all, which convertBrIdToString maps back from 0.
 */
package com.brariria.palscakes;

public class BR {
  public static final int _all = 0;
}
