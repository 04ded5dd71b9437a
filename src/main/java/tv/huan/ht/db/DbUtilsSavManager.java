package tv.huan.ht.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ht.beans.UserInfoBean;

/**
 * The Class DbUtilsSavManager.
 */
public class DbUtilsSavManager {

	/** The Constant TAG. */
	private static final String TAG = DbUtilsSavManager.class.getSimpleName();

	/** The db. */
	private DbUtils db;

	/** The m instance. */
	private static DbUtilsSavManager mInstance;

	/** The m context. */
	private Context mContext;

	/**
	 * Gets the single instance of DbUtilsSavManager.
	 * 
	 * @param context
	 *            the context
	 * @return single instance of DbUtilsSavManager
	 */
	public static DbUtilsSavManager getInstance(Context context) {
		// Only the first context passed in is used to open savuserinfo.db. Later contexts just
		// replace mContext.
		if (mInstance == null) {
			mInstance = new DbUtilsSavManager(context);
		} else {
			mInstance.mContext = context;
		}
		return mInstance;
	}

	/**
	 * Instantiates a new db utils sav manager.
	 * 
	 * @param appContext
	 *            the context
	 */
	public DbUtilsSavManager(Context appContext) {
		super();
		this.mContext = appContext;
		// A separate database file from myuserinfo.db, holding its own UserInfoBean rows.
		db = DbUtils.create(mContext, "savuserinfo.db");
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
		// Inserts the bean, or updates the row with the same id, so saving one user twice keeps a
		// single row.
		db.saveOrUpdate(userInfo);
	}

	/**
	 * Find all.
	 * 
	 * @return the list
	 */
	public List<UserInfoBean> findAll() {
		LogUtils.d("===findall==");
		List<UserInfoBean> userInfoBeanLists = new ArrayList<UserInfoBean>();
		try {
			// On a DbException the empty list is returned, so a failure cannot be told apart from
			// an empty table.
			userInfoBeanLists = db.findAll(Selector.from(UserInfoBean.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		// A null result from the library reaches the caller unchanged.
		if (userInfoBeanLists == null) {
			userInfoBeanLists = null;
		} else {
			LogUtils.d("===findAll==size===" + userInfoBeanLists.size());
		}
		return userInfoBeanLists;
	}

	/**
	 * Deletes only rows whose id column equals the given string. If no row matches, nothing is
	 * deleted.
	 */
	public void removeById(String id) throws DbException {
		LogUtils.d("===remove=app===");
		db.delete(UserInfoBean.class, WhereBuilder.b("id", "=", id));
	}

	/**
	 * Removes the all.
	 */
	public void removeAll() throws DbException {

		LogUtils.d("===remove====");
		// Deletes the rows findAll returned, so it depends on that list, which may be empty or
		// null.
		db.deleteAll(findAll());
	}
}
