/*
 * Callbacks through which a view receives user info and a flag for whether a message exists.
 */
package tv.huan.ht.Interface;

import tv.huan.ht.beans.UserInfoBean;

public interface ChangeUIInterface {

    /**
     * @param userinfoBean 用户信息bean
     */
    public void initUserInfo(UserInfoBean userinfoBean);

    public void updateUserMessageState(boolean isMessage);
}
