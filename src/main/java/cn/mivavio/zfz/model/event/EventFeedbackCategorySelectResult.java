/*
 * Carries a selected category's id and title, set by the constructor and read through the getters
 * or the public fields.
 */
package cn.mivavio.zfz.model.event;

/**
 * 反馈分类选择结果
 */
public class EventFeedbackCategorySelectResult {

    public int id;
    public String title;

    public EventFeedbackCategorySelectResult(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
