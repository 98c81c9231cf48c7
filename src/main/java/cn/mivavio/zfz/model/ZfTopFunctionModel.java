/*
 * Gson-mapped entry with a scene type, a title and a show value. Each @SerializedName key equals
 * its field name, so renaming a field leaves the JSON key unchanged.
 */
package cn.mivavio.zfz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZfTopFunctionModel implements Serializable {

    @SerializedName("sceneType")
    public String sceneType;
    @SerializedName("title")
    public String title;
    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer and a
     * missing "show" key leaves the value at 0.
     */
    @SerializedName("show")
    public int show =0;

    public String getSceneType() {
        return sceneType;
    }

    public int getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
