package com.dratatia.remotecontrol.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters, digits and spaces into a program name; other typed characters are dropped.
 */
final class ProgramNameCharacterFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            }
        }
        // Null keeps the typed text as it is.
        return kept.length() == end - start ? null : kept;
    }
}
