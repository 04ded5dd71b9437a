/*
 * Holds one set of device and user credentials plus a source label. The setters are
 * package-private, so only classes in this package fill it, while the getters are public. Every
 * field starts null and stays null unless a reader sets it.
 */
package tv.huan.sdk.auth;

/**
 * 采集的用户权限信息
 * 
 * 
 */
public class UserAuth {
	/**
	 * HuanUserAuth sets this to a fixed label naming the source that filled the object.
	 */
	private String TM;
	private String mDeviceNum;
	private String mDidtoken;
	private String mActiveKey;
	private String mHuanToken;
	private String mHuanId;
	private String mDevModel;

	public UserAuth() {

	}

	void setDeviceNum(String deviceNum) {
		mDeviceNum = deviceNum;
	}
	
	void setTM(String TM){
		this.TM = TM;
	}

	void setDidToken(String didtoken) {
		mDidtoken = didtoken;
	}

	void setActiveKey(String key) {
		mActiveKey = key;
	}

	void setHuanToken(String token) {
		mHuanToken = token;
	}

	void setHuanId(String huanId) {
		mHuanId = huanId;
	}

	void setDevModel(String devModel) {
		mDevModel = devModel;
	}

	public String getDeviceNum() {
		return mDeviceNum;
	}

	public String getDidtoken() {
		return mDidtoken;
	}

	public String getActiveKey() {
		return mActiveKey;
	}

	public String getHuanToken() {
		return mHuanToken;
	}

	public String getHuanId() {
		return mHuanId;
	}

	public String getDevModel() {
		return mDevModel;
	}
	public String getTM(){
		return TM;
	}
	
}
