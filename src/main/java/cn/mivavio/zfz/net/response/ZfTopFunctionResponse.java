/*
 * Carries the server's "sceneList" of ZfTopFunctionModel entries. sceneList stays null when the
 * key is absent, so callers check before iterating over it.
 */
package cn.mivavio.zfz.net.response;

import cn.mivavio.zfz.model.ZfTopFunctionModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZfTopFunctionResponse extends BaseResponseData implements Serializable {

    @SerializedName("sceneList")
    public List<ZfTopFunctionModel> sceneList;

    public List<ZfTopFunctionModel> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<ZfTopFunctionModel> sceneList) {
        this.sceneList = sceneList;
    }


}
