/*
 * Copies plain text to the system clipboard and reads text back from it. ClipboardManager is
 * fetched from the global Application on every call.
 */
package com.zenreren.libcommon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenreren.libcommon.AppGlobals;

public class JkClipboardUtils {

    private static final JkClipboardUtils INSTANCE = new JkClipboardUtils();

    public static JkClipboardUtils get() {
        return INSTANCE;
    }

    public void copyStrToClipboard(String text) {
        // The label "text" is only a description attached to the clip; readers get just the text.
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public String getClipboardContent() {
        ClipData clip = manager().getPrimaryClip();
        // Returns "" when there is no clip, no item, or the first item has no text, e.g. an Intent
        // or URI clip. On Android 10 and later, getPrimaryClip also returns null while the app
        // lacks focus.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    private ClipboardManager manager() {
        return (ClipboardManager) AppGlobals.Companion.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
