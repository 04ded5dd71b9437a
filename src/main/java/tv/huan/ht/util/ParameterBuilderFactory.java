/*
 * Builds form strings for requests and URL-encodes every value in UTF-8 through encode. For
 * example, "a b&c" becomes "a+b%26c", so a value cannot break the & separators.
 */
package tv.huan.ht.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数（表单字符串，值为UTF-8的URL编码）
 */
public class ParameterBuilderFactory {

	/**
	 * @return "userId=.."
	 */
	public static String buildLoginInfoParameter(String userId) {
		return "userId=" + encode(userId);
	}

	/**
	 * @return "token=.."
	 */
	public static String buildLoginOutfoParameter(String token) {
		return "token=" + encode(token);
	}

	/**
	 * @return "userId=..&token=.."
	 */
	public static String buildInfoParameter(String userId, String token) {
		return "userId=" + encode(userId) + "&token=" + encode(token);
	}

	/**
	 * @param userId 被喜欢的会员id
	 * @param token 当前用户的token
	 * @return "userId=..&token=.."
	 */
	public static String buildLikeInfoParameter(String userId, String token) {
		return "userId=" + encode(userId) + "&token=" + encode(token);
	}

	/**
	 * @return "sex=..&pageNo=.."
	 */
	public static String buildPublicInfoParameter(String sex, String pageNo) {
		return "sex=" + encode(sex) + "&pageNo=" + encode(pageNo);
	}

	/**
	 * null编码为""
	 */
	private static String encode(String value) {
		// null becomes an empty value; e.g. buildInfoParameter(null, "t") gives "userId=&token=t".
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this is not expected; it is
			// rethrown unchecked to keep the builders free of checked exceptions.
			throw new IllegalStateException(e);
		}
	}
}
