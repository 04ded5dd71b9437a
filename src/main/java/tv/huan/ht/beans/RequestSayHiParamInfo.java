package tv.huan.ht.beans;

/**
 * The Class RequestSayHiParamInfo.
 */
public class RequestSayHiParamInfo extends ObjectBean {

	/** The token. */
	private String token;

	/** The my id. */
	private String myId;

	/** The my avatar. */
	private String myAvatar;

	/** The my height. */
	private String myHeight;

	/** The my age. */
	private String myAge;

	/** The other id. */
	private String otherId;

	/** The other avatar. */
	private String otherAvatar;

	/** The other height. */
	private String otherHeight;

	/** The other age. */
	private String otherAge;

	/**
	 * Instantiates a new request say hi param info.
	 * 
	 * @param token
	 *            the token
	 * @param myId
	 *            the my id
	 * @param myAvatar
	 *            the my avatar
	 * @param myHeight
	 *            the my height
	 * @param myAge
	 *            the my age
	 * @param otherId
	 *            the other id
	 * @param otherAvatar
	 *            the other avatar
	 * @param otherHeight
	 *            the other height
	 * @param otherAge
	 *            the other age
	 */
	public RequestSayHiParamInfo(String token, String myId, String myAvatar, String myHeight, String myAge, String otherId, String otherAvatar, String otherHeight, String otherAge) {
		// Holds both sides of a greeting, the "my" fields and the "other" fields. Height and age
		// are strings stored as given, with no unit or range check.
		this.token = token;
		this.myId = myId;
		this.myAvatar = myAvatar;
		this.myHeight = myHeight;
		this.myAge = myAge;
		this.otherId = otherId;
		this.otherAvatar = otherAvatar;
		this.otherHeight = otherHeight;
		this.otherAge = otherAge;
	}

}
