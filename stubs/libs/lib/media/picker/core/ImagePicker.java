// Stand-in for the image picker lib.media.picker, not served by any registry. Choosing images is the work
// of the phone's picker, a program outside this app, so this builder keeps its settings and forResult asks
// that program for a result with an intent of ACTION_PICK carrying them; the picker answers RESULT_OK with
// the chosen files' paths in the string array list extra EXTRA_SELECT_ITEMS ("selectItems").
package lib.media.picker.core;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final String ACTION_PICK = "lib.media.picker.action.PICK";
    public static final String EXTRA_SELECT_ITEMS = "selectItems";

    private String title;
    private boolean crop;
    private boolean reManager;
    private boolean appTheme;
    private int singleType;
    private boolean singlePick;
    private ImageEngine imageEngine;

    public static ImagePicker from() {
        return new ImagePicker();
    }

    public ImagePicker title(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePicker setReManager(boolean reManager) {
        this.reManager = reManager;
        return this;
    }

    public ImagePicker setAppTheme(boolean appTheme) {
        this.appTheme = appTheme;
        return this;
    }

    public ImagePicker setSingleType(int singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setSinglePick(boolean singlePick) {
        this.singlePick = singlePick;
        return this;
    }

    public ImagePicker setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(Activity activity, int requestCode) {
        Intent intent = new Intent(ACTION_PICK)
                .putExtra("title", title)
                .putExtra("crop", crop)
                .putExtra("reManager", reManager)
                .putExtra("appTheme", appTheme)
                .putExtra("singleType", singleType)
                .putExtra("singlePick", singlePick);
        activity.startActivityForResult(intent, requestCode);
    }
}
