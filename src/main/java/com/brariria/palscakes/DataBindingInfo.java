/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.brariria.palscakes;

public class DataBindingInfo {
}
