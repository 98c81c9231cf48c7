/*
 * A feedback submission whose pid, title, content and images are given at construction, plus
 * typevalue and the common request fields.
 */
package cn.mivavio.zfz.net.request;

public class FeedbackAddRequest extends BaseRequestData {
    public String pid;
    public String title;
    public String content;
    public String images;

    /**
     * typevalue is not a constructor argument, so it stays 0 until setTypevalue is called.
     */
    public int typevalue;

    /**
     * The superclass constructor runs first, so the common fields are filled before these four are
     * assigned. No argument is checked, so a null passes through unchanged.
     */
    public FeedbackAddRequest(String pid, String title, String content, String images) {
        this.pid = pid;
        this.title = title;
        this.content = content;
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public int getTypevalue() {
        return typevalue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }
}
