package tv.huan.ht.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ht.beans.UserInfoBean;

/**
 * The Class DbUtilsManager. 保存我的信息
 */
public class DbUtilsManager {

	/** The Constant TAG. */
	private static final String TAG = DbUtilsManager.class.getSimpleName();

	/** The db. */
	private DbUtils db;

	/** The m instance. */
	private static DbUtilsManager mInstance;

	/** The m context. */
	private Context mContext;

	/**
	 * Gets the single instance of DbUtilsManager.
	 * 
	 * @param context
	 *            the context
	 * @return single instance of DbUtilsManager
	 */
	public static DbUtilsManager getInstance(Context context) {
		// The first caller's context creates the database. Later calls only replace mContext and
		// do not reopen the database.
		if (mInstance == null) {
			mInstance = new DbUtilsManager(context);
		} else {
			mInstance.mContext = context;
		}
		return mInstance;
	}

	/**
	 * Instantiates a new db utils manager.
	 * 
	 * @param appContext
	 *            the context
	 */
	public DbUtilsManager(Context appContext) {
		super();
		this.mContext = appContext;
		// Stores the user's own profile in its own file, apart from savuserinfo.db.
		db = DbUtils.create(mContext, "myuserinfo.db");
	}

	/**
	 * Insert app.
	 * 
	 * @param userInfo
	 *            the user info
	 * @throws DbException
	 *             the db exception
	 */
	public void insertApp(UserInfoBean userInfo) throws DbException {
		// Inserts the bean, or updates the row that has the same id.
		db.saveOrUpdate(userInfo);
	}

	/**
	 * Find all.
	 * 
	 * @return the list
	 */
	public List<UserInfoBean> findAll() {
		LogUtils.d("===findallApp==");
		List<UserInfoBean> userInfoBeanLists = new ArrayList<UserInfoBean>();
		try {
			// If this throws, the empty list made above is returned, so an error looks the same as
			// an empty table.
			userInfoBeanLists = db.findAll(Selector.from(UserInfoBean.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		// A null result from the library is passed through unchanged, so callers must handle null
		// as well as an empty list.
		if (userInfoBeanLists == null) {
			userInfoBeanLists = null;
		} else {
			LogUtils.d("===findAllapp==size===" + userInfoBeanLists.size());
		}
		return userInfoBeanLists;
	}

	/**
	 * Removes the all.
	 */
	public void removeAll() throws DbException {

		LogUtils.d("===remove=app===");
		// Deletes whatever findAll returned.
		db.deleteAll(findAll());
	}
}
