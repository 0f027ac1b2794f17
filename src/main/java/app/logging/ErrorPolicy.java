/*
 * Declares an enum with two constants, OnErrorDiscard and OnErrorRecover, carrying no behavior.
 */
package app.logging;

public enum ErrorPolicy {

    OnErrorDiscard,

    OnErrorRecover
}
