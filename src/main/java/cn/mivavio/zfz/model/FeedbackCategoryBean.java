/*
 * Holds one feedback category: an id, a title and a select flag. It has no Gson annotations and is
 * built through its constructors or setters.
 */
package cn.mivavio.zfz.model;

import java.io.Serializable;

public class FeedbackCategoryBean implements Serializable {
    public int id;

    public String title;

    public boolean select;

    public FeedbackCategoryBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Example output: FeedbackCategoryBean{id=2, title='Other', select=false}; a null title prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "FeedbackCategoryBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", select=" + select +
                '}';
    }

    public FeedbackCategoryBean(int id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }
}
