/*
 * Response model for the user's profile page: identity fields, today's reward, counts and balance
 * values, two action cards, banners, activities and several page urls. Most value fields are
 * Strings paired with a *Des string, for example balance with balanceDes, so each value and its
 * text arrive together. Three nested types hold the structured parts: ActInfoBean for leftAct and
 * rightAct, BannerBean for the banner list and ActiveBean for the activity list. Only
 * getTeacherCode and the BannerBean getters substitute "" for null.
 */
package cn.mivavio.zfz.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * This class is not Serializable. BannerBean is the only nested type here that is, so a banner
 * entry can be serialized on its own, but the whole response cannot.
 */
public class MineInfoResponse extends BaseResponseData {

    /**
     * userName, userCode, userPhone and userIcon have getters that return null when unset.
     */
    public String userName;
    public String userCode;
    public String userPhone;
    public String userIcon;
    /**
     * todayReward pairs with todayRewardDes, and the same value-and-Des pairing holds for the
     * student counts, balance, total and withdraw total below. All of them are Strings, so no
     * number parsing happens in this class.
     */
    public String todayRewardDes;
    public String todayReward;
    /**
     * Two cards with the same ActInfoBean shape; either one is null until set, and the getters
     * return it as is.
     */
    public ActInfoBean leftAct;
    public ActInfoBean rightAct;
    public String studentsCountDes;
    public String studentsCount;
    public String secondStudentsCountDes;
    public String secondStudentsCount;
    public String balanceDes;
    public String balance;
    public String studentsAllDes;
    public String studentsAll;
    public String withdrawTotalDes;
    public String withdrawTotal;

    public String studentsUrl;

    /**
     * 是否为新用户福利
     */
    public int newUserWelfare = 0;

    /**
     * 历史总提现
     */
    public String withDrawHistoryPageUrl;

    /**
     * 当前提现
     */
    public String withDrawPageUrl;

    /**
     * 奖励记录单击
     */
    public String rewardPageUrl;

    /**
     * 签到福利页面链接
     */
    public String signPageUrl;

    /**
     * 是否显示cpa
     */
    public String showCpa;

    /**
     * The list itself may be null, although each entry's getters return "" for missing fields.
     */
    public List<BannerBean> banner;

    /**
     * 邀请码
     */
    public String teacherCode;
    /**
     * 我的活动
     */
    public List<ActiveBean> active;

    public List<ActiveBean> getActive() {
        return active;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalanceDes() {
        return balanceDes;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public ActInfoBean getLeftAct() {
        return leftAct;
    }

    /**
     * Returns 0 unless set, because of the field initializer; the meaning of other values is left
     * to callers.
     */
    public int getNewUserWelfare() {
        return newUserWelfare;
    }

    public String getRewardPageUrl() {
        return rewardPageUrl;
    }

    public ActInfoBean getRightAct() {
        return rightAct;
    }

    public String getSecondStudentsCount() {
        return secondStudentsCount;
    }

    public String getSecondStudentsCountDes() {
        return secondStudentsCountDes;
    }

    /**
     * The flag is a String, not a boolean or an int, so callers must compare its text.
     */
    public String getShowCpa() {
        return showCpa;
    }

    public String getSignPageUrl() {
        return signPageUrl;
    }

    public String getStudentsAll() {
        return studentsAll;
    }

    public String getStudentsAllDes() {
        return studentsAllDes;
    }

    public String getStudentsCount() {
        return studentsCount;
    }

    public String getStudentsCountDes() {
        return studentsCountDes;
    }

    public String getStudentsUrl() {
        return studentsUrl;
    }

    /**
     * The only top-level getter that maps null to "": a response without teacherCode yields ""
     * rather than null.
     */
    public String getTeacherCode() {
        return teacherCode == null ? "" : teacherCode;
    }

    public String getTodayReward() {
        return todayReward;
    }

    public String getTodayRewardDes() {
        return todayRewardDes;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * The withdraw history, withdraw, reward and sign page urls are plain strings returned as they
     * are; no url checking happens here.
     */
    public String getWithDrawHistoryPageUrl() {
        return withDrawHistoryPageUrl;
    }

    public String getWithDrawPageUrl() {
        return withDrawPageUrl;
    }

    public String getWithdrawTotal() {
        return withdrawTotal;
    }

    public String getWithdrawTotalDes() {
        return withdrawTotalDes;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getActive.
     */
    public void setActive(List<ActiveBean> active) {
        this.active = active;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceDes(String balanceDes) {
        this.balanceDes = balanceDes;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setLeftAct(ActInfoBean leftAct) {
        this.leftAct = leftAct;
    }

    public void setNewUserWelfare(int newUserWelfare) {
        this.newUserWelfare = newUserWelfare;
    }

    public void setRewardPageUrl(String rewardPageUrl) {
        this.rewardPageUrl = rewardPageUrl;
    }

    public void setRightAct(ActInfoBean rightAct) {
        this.rightAct = rightAct;
    }

    public void setSecondStudentsCount(String secondStudentsCount) {
        this.secondStudentsCount = secondStudentsCount;
    }

    public void setSecondStudentsCountDes(String secondStudentsCountDes) {
        this.secondStudentsCountDes = secondStudentsCountDes;
    }

    public void setShowCpa(String showCpa) {
        this.showCpa = showCpa;
    }

    public void setSignPageUrl(String signPageUrl) {
        this.signPageUrl = signPageUrl;
    }

    public void setStudentsAll(String studentsAll) {
        this.studentsAll = studentsAll;
    }

    public void setStudentsAllDes(String studentsAllDes) {
        this.studentsAllDes = studentsAllDes;
    }

    public void setStudentsCount(String studentsCount) {
        this.studentsCount = studentsCount;
    }

    public void setStudentsCountDes(String studentsCountDes) {
        this.studentsCountDes = studentsCountDes;
    }

    public void setStudentsUrl(String studentsUrl) {
        this.studentsUrl = studentsUrl;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public void setTodayReward(String todayReward) {
        this.todayReward = todayReward;
    }

    public void setTodayRewardDes(String todayRewardDes) {
        this.todayRewardDes = todayRewardDes;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWithDrawHistoryPageUrl(String withDrawHistoryPageUrl) {
        this.withDrawHistoryPageUrl = withDrawHistoryPageUrl;
    }

    public void setWithDrawPageUrl(String withDrawPageUrl) {
        this.withDrawPageUrl = withDrawPageUrl;
    }

    public void setWithdrawTotal(String withdrawTotal) {
        this.withdrawTotal = withdrawTotal;
    }

    public void setWithdrawTotalDes(String withdrawTotalDes) {
        this.withdrawTotalDes = withdrawTotalDes;
    }

    /**
     * Has the same four fields as ActiveNoticeResponse.ActiveBean but is a distinct class, so a
     * List of one cannot be assigned to a List of the other without copying.
     */
    public static class ActiveBean {

        public String activeName;
        public String activeDes;
        public String url;
        /**
         * 跳转类型
         */
        public String openType;

        public String getActiveDes() {
            return activeDes;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getOpenType() {
            return openType;
        }

        public String getUrl() {
            return url;
        }

        public void setActiveDes(String activeDes) {
            this.activeDes = activeDes;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The shape of leftAct and rightAct: a type, a description, button text, an operation type, a
     * reward and its unit. All are Strings with no null handling.
     */
    public static class ActInfoBean {
        public String type;
        public String des;
        public String btnDes;
        public String optType;
        public String reward;
        public String unit;

        public String getBtnDes() {
            return btnDes;
        }

        public String getDes() {
            return des;
        }

        public String getOptType() {
            return optType;
        }

        public String getReward() {
            return reward;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public void setBtnDes(String btnDes) {
            this.btnDes = btnDes;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Serializable, and each getter maps null to "", so image, openurl and type are never null
     * when read through the getters. The public fields themselves may still be null.
     */
    public static class BannerBean implements Serializable {

        public String image;
        public String openurl;
        public String type;

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getOpenurl() {
            return openurl == null ? "" : openurl;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
