// Replacement of NewbieGuide (com.app.hubert:NewbieGuide), not served by any registry: the entry that
// builds a guide over an activity's content: NewbieGuide.with(activity or fragment).addGuidePage(..).show().
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
