package com.dratatia.remotecontrol.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed spaces that would start a program name or stand next to another space.
 */
final class ProgramNameSpacingFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // The start of the name counts as a space, so no space can lead.
        char previous = dstart > 0 ? dest.charAt(dstart - 1) : ' ';
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != ' ' || previous != ' ') {
                kept.append(c);
                previous = c;
            }
        }
        // A space kept last must not meet the space that follows the insertion.
        if (kept.length() > 0 && previous == ' ' && dend < dest.length() && dest.charAt(dend) == ' ') {
            kept.setLength(kept.length() - 1);
        }
        // Null keeps the typed text as it is.
        return kept.length() == end - start ? null : kept;
    }
}
