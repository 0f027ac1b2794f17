/*
 * Holds integer constants that the code uses as string resource identifiers.
 */
package app.res.ids;

/**
 * String resource IDs.
 */
public final class StringResIds {

    public static final int string7f110009 = 2131886089;
    public static final int string7f11021e = 2131886622;
    public static final int string7f11022a = 2131886634;
    public static final int string7f11022b = 2131886635;
}
