package tv.huan.ht.update;

/**
 * 升级信息，取自 client/androidAppDetail 的返回。
 */
public class AppDownloadInfo {
	/** 返回状态，"0000" 表示成功 */
	public String state;
	/** 服务器上的版本号 */
	public String apkvercode;
	/** 安装包下载地址 */
	public String apkurl;
	/** 是否需要升级，由 UpdateManager 比较版本后设置 */
	public boolean isUpdate;
}
