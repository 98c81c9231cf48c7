package app.share.util;

/** The label and colour of a feedback thread's status (fdstatus): 0 waiting, 1 answered by the staff, 2 closed. */
public class StatusLabels {

    public static String statusText(int fdstatus) {
        switch (fdstatus) {
            case 1:
                return "已回复";
            case 2:
                return "已解决";
            default:
                return "待回复";
        }
    }

    public static String statusColor(int fdstatus) {
        switch (fdstatus) {
            case 1:
                return "#FF6A00";
            case 2:
                return "#999999";
            default:
                return "#3A7DFF";
        }
    }
}
