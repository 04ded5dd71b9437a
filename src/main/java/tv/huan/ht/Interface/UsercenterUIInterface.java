/*
 * Callbacks for a user-center view: displaying one message item and reacting to the four
 * directional keys by grid position.
 */
package tv.huan.ht.Interface;

import tv.huan.ht.dto.UserCenterDetailItem;

public interface UsercenterUIInterface {

	public void showMessage(UserCenterDetailItem message, int rowNum, int message_rowNum);

	public void keyRight(int column);

	public void keyLeft(int column);

	public void keyUp(int row, int column);

	public void keyDown(int row, int column);
}
