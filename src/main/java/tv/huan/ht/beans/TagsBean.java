package tv.huan.ht.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TagsBean.
 */
public class TagsBean extends ObjectBean {

	/** The male tags. */
	private String[] maleTags;

	/** The female tags. */
	private String[] femaleTags;

	/** The resp info. */
	private String respInfo;

	/** The resp code. */
	private String respCode;

	/**
	 * Gets the female tags.
	 * 
	 * @return the female tags
	 */
	public String[] getFemaleTags() {
		return femaleTags;
	}

	/**
	 * Sets the female tags.
	 * 
	 * @param femaleTags
	 *            the new female tags
	 */
	public void setFemaleTags(String[] femaleTags) {
		this.femaleTags = femaleTags;
	}

	/**
	 * Gets the male tags.
	 * 
	 * @return the male tags
	 */
	public String[] getMaleTags() {
		return maleTags;
	}

	/**
	 * Sets the male tags.
	 * 
	 * @param maleTags
	 *            the new male tags
	 */
	public void setMaleTags(String[] maleTags) {
		this.maleTags = maleTags;
	}

	/**
	 * Gets the resp code.
	 * 
	 * @return the resp code
	 */
	public String getRespCode() {
		return respCode;
	}

	/**
	 * Sets the resp code.
	 * 
	 * @param respCode
	 *            the new resp code
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	/**
	 * Gets the resp info.
	 * 
	 * @return the resp info
	 */
	public String getRespInfo() {
		return respInfo;
	}

	/**
	 * Sets the resp info.
	 * 
	 * @param respInfo
	 *            the new resp info
	 */
	public void setRespInfo(String respInfo) {
		this.respInfo = respInfo;
	}

	/**
	 * 将男性标签转为List
	 */
	public List<String> getListmaleTags() {
		// Builds a new list on each call, in the array's order. Changes to the list do not reach
		// maleTags. Throws if maleTags was never set.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < maleTags.length; i++) {
			list.add(maleTags[i]);
		}

		return list;
	}

	/**
	 * Same as getListmaleTags, for femaleTags. Throws if femaleTags was never set.
	 */
	public List<String> getListfemaleTags() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < femaleTags.length; i++) {
			list.add(femaleTags[i]);
		}
		return list;
	}
}
