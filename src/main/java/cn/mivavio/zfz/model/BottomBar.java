/*
 * Describes a bottom navigation bar read from JSON: which tab is selected and the list of tabs,
 * each with an index, page address, size, tint colour string, title and enabled flag. Both classes
 * are Serializable so the whole bar, tabs included, can be passed as one serialised object.
 */
package cn.mivavio.zfz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BottomBar implements Serializable {

    /**
     * Not checked against tabs here; whether it means a list position or a tab's index field is up
     * to the code that reads it.
     */
    @SerializedName("selectTab")
    public int selectTab;
    @SerializedName("tabs")
    public List<Tabs> tabs;

    public int getSelectTab() {
        return selectTab;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }

    public void setTabs(List<Tabs> tabs) {
        this.tabs = tabs;
    }

    /**
     * Must stay Serializable because BottomBar holds a List of these and serialising the bar
     * writes each tab.
     */
    public static class Tabs implements Serializable{

        @SerializedName("index")
        public int index;
        @SerializedName("pageUrl")
        public String pageUrl;
        @SerializedName("size")
        public int size;
        /**
         * Kept as raw text and never parsed here, so an invalid colour passes through unchanged.
         */
        @SerializedName("tintColor")
        public String tintColor;
        @SerializedName("title")
        public String title;

        @SerializedName("enable")
        public boolean enable;

        public int getIndex() {
            return index;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public int getSize() {
            return size;
        }

        public String getTintColor() {
            return tintColor;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTintColor(String tintColor) {
            this.tintColor = tintColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
