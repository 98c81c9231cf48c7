package cn.mivavio.zfz;

/**
 * The variable ids of the bound layouts. Where two binding files use different numbers for one name
 * (title, content, createTime), each file's setVariable keeps answering to its own number.
 */
public class BR {
    public static final int _all = 0;
    public static final int content = 1;
    public static final int createTime = 3;
    public static final int title = 4;
    public static final int status = 6;
    public static final int article = 8;
    public static final int category = 10;
    public static final int feedback = 11;
}
