package tv.huan.ht.update;

/**
 * 升级对话框的回调，UpdateManager.showUpdatedAlert 只保存它。
 */
public interface UpdateCallback {
}
