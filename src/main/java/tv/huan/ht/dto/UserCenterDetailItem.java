/*
 * Plain mutable holder for one user-center detail row, holding an item text, its integer id and a
 * message count. Its getters and setters do no checking, and it cannot be parcelled, unlike
 * FunctionModel.
 */
package tv.huan.ht.dto;

public class UserCenterDetailItem {
    private int userMessageCount;
    private int userInfoItemId;
    private String userInfoItem;

    public int getUserInfoItemId() {
        return userInfoItemId;
    }

    public void setUserInfoItemId(int userInfoItemId) {
        this.userInfoItemId = userInfoItemId;
    }

    public String getUserInfoItem() {
        return userInfoItem;
    }

    public void setUserInfoItem(String userInfoItem) {
        this.userInfoItem = userInfoItem;
    }

    public int getUserMessageCount() {
        return userMessageCount;
    }

    public void setUserMessageCount(int userMessageCount) {
        this.userMessageCount = userMessageCount;
    }


}
