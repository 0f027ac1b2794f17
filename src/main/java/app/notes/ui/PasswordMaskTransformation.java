/*
 * Makes a text view using this method display every character of its text as '*', through
 * MaskedCharSequence.
 */
package app.notes.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordMaskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }
}
