// Stand-in of the dating service's state and rows (LoveApi/client/*, QR login, update detail) plus the user-action collector's records, in memory, seeded from seed.json.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Dating {
	static final String HOST = "http://dating-api.example";
	/** Education level (the number before "-" of JYApplication.edu keys) as a member's own text. */
	private static final String[] EDU = {"", "高中", "大专", "本科", "硕士", "博士"};
	private static final String[] REQ_EDU = {"", "", "大专及以上", "本科及以上", "硕士及以上", "博士及以上"};
	/** Salary key (JYApplication.salary) as a member's own text. */
	private static final String[] SALARY = {"2000元以下", "2000-4000元", "4000-6000元", "6000-10000元",
			"10000-15000元", "15000-20000元", "20000-50000元", "50000元以上"};
	private static final String[] REQ = {"reqArea", "reqAgeStart", "reqAgeEnd", "reqHeightStart", "reqHeightEnd",
			"reqEducation", "reqSalaryStart", "reqSalaryEnd"};
	private static final String[] PLAIN = {"id", "nickName", "sex", "age", "height", "area", "marriageStatus",
			"birthOrder", "constellation", "zodiac", "house", "car", "delmark", "accountStatus"};

	private JSONObject seed;
	private final Map<String, JSONObject> users = new TreeMap<>(
			Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder())); // ids in number order
	/** Say-hi and follow records in order, each {from, to}. */
	private final List<String[]> sayHis = new ArrayList<>(), likes = new ArrayList<>();
	/** Per member: senders/followers already listed by sayHiToMeList/likedList. */
	private final Map<String, Set<String>> seenHis = new HashMap<>(), seenFollowers = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>(), scans = new HashMap<>();
	/** Requests received: recommend, search, qa, xunren. */
	private final int[] prtake = new int[4];
	private final List<Map<String, String>> collected = new ArrayList<>(), firstLogins = new ArrayList<>();

	synchronized void reset() {
		String file = System.getProperty("stub.seed", "stubs/server/seed.json");
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException("stand-in seed " + file, e);
		}
		users.clear();
		for (Object u : seed.getJSONArray("users")) {
			users.put(((JSONObject) u).getString("id"), (JSONObject) u);
		}
		sayHis.clear();
		likes.clear();
		seenHis.clear();
		seenFollowers.clear();
		tokens.clear();
		scans.clear();
		Arrays.fill(prtake, 0);
		collected.clear();
		firstLogins.clear();
	}

	synchronized void collect(Map<String, String> record) {
		collected.add(record);
	}

	synchronized String collectedJson() {
		return JSON.toJSONString(collected);
	}

	/** The reply of /LoveApi/PATH: a JSONObject, PNG bytes, or null for an unknown path. */
	synchronized Object api(String path, Map<String, String> q) {
		String me = tokens.get(q.get("token"));
		JSONObject u = users.get(q.getOrDefault("userId", ""));
		return switch (path) {
			case "client/htFirstLogin" -> {
				firstLogins.add(q);
				yield ok();
			}
			case "client/sayHiNewCount" -> u == null ? fail("no such user")
					: ok().fluentPut("newCount", unseen(sayHis, u.getString("id"), seenHis));
			case "client/htNewMessage" -> me == null ? invalid()
					: ok().fluentPut("newFollowerCount", unseen(likes, me, seenFollowers));
			case "client/businessPrtake" -> {
				JSONObject base = seed.getJSONObject("prtakeBase"), r = ok();
				String[] k = {"recommend", "search", "qa", "xunren"};
				for (int i = 0; i < 4; i++) {
					r.put(k[i] + "PrtakeNo", String.valueOf(base.getIntValue(k[i]) + prtake[i]));
				}
				yield r;
			}
			case "client/userInfo" -> u == null ? fail("no such user") : ok().fluentPut("user", view(u, me));
			case "client/userRequirement" -> {
				if (u == null) {
					yield fail("no such user");
				}
				JSONArray v = u.getJSONArray("req");
				JSONObject req = new JSONObject();
				for (int i = 0; i < REQ.length; i++) {
					req.put(REQ[i], v.getString(i));
				}
				req.put("reqEducation", REQ_EDU[level(v.getString(5))]);
				yield ok().fluentPut("requirement", req);
			}
			case "client/recommendList" -> {
				prtake[0]++;
				yield paged(filter(q), q, me, "pageInfo", false).fluentPut("secondsLeft", secondsLeft());
			}
			case "client/loginRecommendList" -> {
				prtake[0]++;
				if (me == null) {
					yield invalid();
				}
				String sex = users.get(me).getString("sex");
				List<JSONObject> all = new ArrayList<>();
				users.values().stream().filter(x -> !x.getString("sex").equals(sex)).forEach(all::add);
				long cursor = num(q.get("cursor"), 0);
				int start = 0;
				while (start < all.size() && all.get(start).getLongValue("id") <= cursor) {
					start++;
				}
				List<JSONObject> page = new ArrayList<>();
				for (int i = 0; i < Math.min(num(q.get("pageSize"), 10), all.size()); i++) {
					page.add(view(all.get((start + i) % all.size()), me));
				}
				yield ok().fluentPut("userList", page).fluentPut("secondsLeft", secondsLeft());
			}
			case "client/searchUsers", "client/loginSearchUsers" -> {
				prtake[1]++;
				yield paged(filter(q), q, me, "pageinfo", true);
			}
			case "client/searchTags" -> ok().fluentPut("maleTags", seed.getJSONArray("maleTags"))
					.fluentPut("femaleTags", seed.getJSONArray("femaleTags"));
			case "client/qaInfo" -> {
				prtake[2]++;
				JSONArray bank = seed.getJSONArray("questions");
				int no = num(q.get("pageNo"), 1), size = num(q.get("pageSize"), 10);
				List<Object> page = bank.subList(Math.min(bank.size(), (no - 1) * size), Math.min(bank.size(), no * size));
				yield ok().fluentPut("qaList", page).fluentPut("pageInfo",
						new JSONObject().fluentPut("pageNo", no).fluentPut("totalSize", bank.size()));
			}
			case "client/xunrenList" -> {
				prtake[3]++;
				String sex = "1".equals(q.get("sex")) ? "1" : "2";
				List<JSONObject> issues = new ArrayList<>();
				for (Object o : seed.getJSONArray("issues")) {
					if (sex.equals(((JSONObject) o).getString("sex"))) {
						issues.add((JSONObject) o);
					}
				}
				int no = num(q.get("pageNo"), 1);
				JSONObject is = issues.get((no - 1) % issues.size());
				is.put("lookedNo", is.getIntValue("lookedNo") + 1);
				JSONArray pics = new JSONArray();
				for (int i = 1; i <= is.getIntValue("templetType"); i++) {
					pics.add(img("issue", sex + "-" + is.getString("huanPublishId") + "-" + i));
				}
				yield ok().fluentPutAll(is).fluentPut("lookedNo", is.getString("lookedNo")).fluentPut("picUrl", pics)
						.fluentPut("pageinfo", info(no, issues.size(), true));
			}
			case "client/photoList" -> {
				if (u == null) {
					yield fail("no such user");
				}
				JSONArray captions = u.getJSONArray("photos");
				int no = num(q.get("pageNo"), 1), size = num(q.get("pageSize"), 10);
				List<JSONObject> page = new ArrayList<>();
				for (int i = (no - 1) * size; i < Math.min(captions.size(), no * size); i++) {
					page.add(new JSONObject().fluentPut("url", img("photo", u.getString("id") + "-" + (i + 1)))
							.fluentPut("content", captions.getString(i)));
				}
				yield ok().fluentPut("photoList", page).fluentPut("pageinfo", info(no, captions.size(), true));
			}
			case "client/sayHi" -> {
				if (me == null) {
					yield invalid();
				}
				// The other member's id, under whatever name the say-hi bean gives it: the one
				// value (not the token) that is a member other than the sender.
				String to = null;
				for (Map.Entry<String, String> e : q.entrySet()) {
					if (!e.getKey().equals("token") && users.containsKey(e.getValue()) && !e.getValue().equals(me)) {
						to = e.getValue();
					}
				}
				if (to == null) {
					yield fail("no such user");
				}
				if (index(sayHis, me, to) < 0) {
					sayHis.add(new String[] {me, to});
				}
				yield ok();
			}
			case "client/like", "client/dislike" -> {
				if (me == null) {
					yield invalid();
				}
				if (u == null) {
					yield fail("no such user");
				}
				int i = index(likes, me, u.getString("id"));
				if (path.endsWith("/like") && i < 0) {
					likes.add(new String[] {me, u.getString("id")});
				} else if (path.endsWith("/dislike") && i >= 0) {
					likes.remove(i);
				}
				yield ok();
			}
			case "client/sayHiList" -> me == null ? invalid() : people(sayHis, me, 0, q);
			case "client/sayHiToMeList" -> me == null ? invalid() : seen(seenHis, sayHis, me, people(sayHis, me, 1, q));
			case "client/likingList" -> me == null ? invalid() : people(likes, me, 0, q);
			case "client/likedList" -> me == null ? invalid() : seen(seenFollowers, likes, me, people(likes, me, 1, q));
			case "client/logout" -> tokens.remove(q.getOrDefault("token", "")) == null ? invalid() : ok();
			case "loginQRCodeAction_loginQRCode.action" -> {
				String device = q.getOrDefault("deviceNo", "");
				yield device.isEmpty() ? fail("deviceNo missing") : Png.image("qr", device);
			}
			case "client/queryloginToken" -> {
				String id = scans.remove(q.getOrDefault("deviceNo", ""));
				if (id == null) {
					yield new JSONObject().fluentPut("respCode", "waiting").fluentPut("respInfo", "等待扫码确认");
				}
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.put(token, id);
				yield ok().fluentPut("respInfo", "登录成功").fluentPut("userId", id).fluentPut("token", token);
			}
			case "client/scan" -> {
				if (u == null || q.getOrDefault("deviceNo", "").isEmpty()) {
					yield fail("no such user or device");
				}
				scans.put(q.get("deviceNo"), u.getString("id"));
				yield ok();
			}
			case "client/androidAppDetail" -> ok().fluentPut("state", "0000")
					.fluentPut("apkvercode", System.getProperty("stub.apkvercode", "121"))
					.fluentPut("apkurl", HOST + "/files/update.apk");
			default -> null;
		};
	}

	/** The update package served at /files/update.apk: some KB of generated bytes. */
	static byte[] apk() {
		byte[] b = new byte[6144];
		byte[] head = ("stand-in update package, version " + System.getProperty("stub.apkvercode", "121") + "\n")
				.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			b[i] = i < head.length ? head[i] : (byte) (i * 31 ^ i >> 5);
		}
		return b;
	}

	/** A member as the app reads it: texts for province, education and salary, image URLs, flags for the viewer. */
	private JSONObject view(JSONObject u, String viewer) {
		String id = u.getString("id");
		JSONObject v = new JSONObject();
		for (String k : PLAIN) {
			v.put(k, u.getString(k));
		}
		v.put("province", seed.getJSONObject("provinces").getString(u.getString("province")));
		v.put("education", EDU[level(u.getString("education"))]);
		v.put("salary", SALARY[u.getIntValue("salary")]);
		v.put("tags", u.getJSONArray("tags"));
		v.put("avatar", img("avatar", id));
		v.put("responseCode", img("code", id));
		v.put("url", id);
		v.put("hasSayHi", index(sayHis, viewer, id) >= 0 ? "1" : "0");
		v.put("hasLiked", index(likes, viewer, id) >= 0 ? "1" : "0");
		return v;
	}

	/** Members matching sex, age, height, province (+city), salaryRequire, education and tag; "0"/empty = any. */
	private List<JSONObject> filter(Map<String, String> q) {
		String sex = q.get("sex"), prov = q.get("province"), city = q.get("city"), sal = q.get("salaryRequire"),
				edu = q.get("education"), tag = q.get("tag");
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject u : users.values()) {
			if ((any(sex) || sex.equals(u.getString("sex")))
					&& inRange(u.getIntValue("age"), q.get("age")) && inRange(u.getIntValue("height"), q.get("height"))
					&& (any(prov) || prov.equals(u.getString("province")) && (any(city) || city.equals(u.getString("city"))))
					&& (any(sal) || u.getIntValue("salary") >= num(sal, 0))
					&& (any(edu) || level(u.getString("education")) >= level(edu))
					&& (any(tag) || u.getJSONArray("tags").contains(tag))) {
				r.add(u);
			}
		}
		return r;
	}

	private JSONObject paged(List<JSONObject> all, Map<String, String> q, String me, String infoKey, boolean strings) {
		int no = num(q.get("pageNo"), 1), size = num(q.get("pageSize"), 10);
		List<JSONObject> page = new ArrayList<>();
		for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
			page.add(view(all.get(i), me));
		}
		return ok().fluentPut("userList", page).fluentPut(infoKey, info(no, all.size(), strings));
	}

	/** The members on the other end of me's records, newest first; side 0: me sent, 1: me received. */
	private JSONObject people(List<String[]> recs, String me, int side, Map<String, String> q) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = recs.size() - 1; i >= 0; i--) {
			if (recs.get(i)[side].equals(me)) {
				l.add(users.get(recs.get(i)[1 - side]));
			}
		}
		return paged(l, q, me, "pageinfo", true);
	}

	private static JSONObject seen(Map<String, Set<String>> seen, List<String[]> recs, String me, JSONObject reply) {
		Set<String> s = seen.computeIfAbsent(me, k -> new HashSet<>());
		recs.stream().filter(r -> r[1].equals(me)).forEach(r -> s.add(r[0]));
		return reply;
	}

	private static String unseen(List<String[]> recs, String to, Map<String, Set<String>> seen) {
		Set<String> s = seen.getOrDefault(to, Set.of());
		return String.valueOf(recs.stream().filter(r -> r[1].equals(to) && !s.contains(r[0])).count());
	}

	private static int index(List<String[]> recs, String from, String to) {
		for (int i = 0; i < recs.size(); i++) {
			if (recs.get(i)[0].equals(from) && recs.get(i)[1].equals(to)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject info(int no, int total, boolean strings) {
		return new JSONObject().fluentPut("pageNo", strings ? String.valueOf(no) : no)
				.fluentPut("totalSize", strings ? String.valueOf(total) : total);
	}

	private static String secondsLeft() {
		LocalDateTime now = LocalDateTime.now();
		return String.valueOf(now.until(now.toLocalDate().plusDays(1).atStartOfDay(), ChronoUnit.SECONDS));
	}

	static String img(String kind, String name) {
		return HOST + "/img/" + kind + "/" + name + ".png";
	}

	private static boolean any(String v) {
		return v == null || v.isEmpty() || v.equals("0") || v.equals("0-0") || v.equals("null");
	}

	/** "18-23", "56-0" (open top), "0-0"/"0"/empty (any); a bound that is 0 or not a number is open. */
	private static boolean inRange(int v, String range) {
		if (any(range)) {
			return true;
		}
		String[] p = range.split("-", -1);
		int lo = num(p[0], 0), hi = p.length > 1 ? num(p[1], 0) : 0;
		return v >= lo && (hi <= 0 || v <= hi);
	}

	/** The level of an education key "n-1" (0 when unset). */
	private static int level(String key) {
		return key == null ? 0 : Math.max(0, Math.min(5, num(key.split("-")[0], 0)));
	}

	private static int num(String s, int def) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : def;
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static JSONObject ok() {
		return new JSONObject().fluentPut("respCode", "success");
	}

	private static JSONObject fail(String info) {
		return new JSONObject().fluentPut("respCode", "fail").fluentPut("respInfo", info);
	}

	private static JSONObject invalid() {
		return new JSONObject().fluentPut("respCode", "invalidToken").fluentPut("respInfo", "登录已失效，请重新登录");
	}
}
