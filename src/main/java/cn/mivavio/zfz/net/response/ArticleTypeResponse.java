/*
 * Response model for article categories: a display index, a version string and a list of
 * TypesBean, each a category with classify, typeid and typename. TypesBean defines value equality,
 * so category lists can be compared or searched by content instead of by reference.
 */
package cn.mivavio.zfz.net.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ArticleTypeResponse extends BaseResponseData implements Serializable {

    public int displayindex;
    public String version;
    public List<TypesBean> types;

    public int getDisplayindex() {
        return displayindex;
    }

    public void setDisplayindex(int displayindex) {
        this.displayindex = displayindex;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public static class TypesBean implements Serializable {

        public int classify;
        public int typeid;
        public String typename;

        /**
         * Two beans are equal when typeid, classify and typename all match. TextUtils.equals
         * treats two null names as equal and compares text case-sensitively, so typeid 3 and
         * classify 1 with "News" versus "news" are not equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || !(obj instanceof TypesBean)) {
                return false;
            }
            TypesBean tb = (TypesBean) obj;
            return typeid == tb.typeid && classify == tb.classify && TextUtils.equals(typename, tb.typename);
        }

        /**
         * Hashes the same three fields that equals compares, so equal beans land in the same
         * bucket; change both methods together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(classify, typeid, typename);
        }

        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
