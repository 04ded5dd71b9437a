/*
 * Base Fragment that connects each subclass to its host JyMainActivity's key handling and gives it
 * an image loader. onCreate stores the activity and application and asks the subclass for an
 * OnKeyDown through the overridable onKeyDown() hook. It also builds a BitmapUtils that decodes
 * RGB_565 bitmaps with no disk cache. onResume registers the handler with the activity and onPause
 * unregisters it, so key events reach the handler only while the fragment is resumed. The loader's
 * cache is cleared and the loader released on destroy or on a moderate memory trim.
 */
package tv.huan.ht.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import tv.huan.ht.Interface.ChangeUIInterface;
import tv.huan.ht.activity.JyMainActivity;
import tv.huan.ht.application.JYApplication;
import tv.huan.ht.view.EnlargementView;
import tv.huan.ht.view.EnlargementViewRec;

/**
 * 基类Fragment
 */
public class ParentFragment extends Fragment {
    protected String TAG = "ParentFragment";
    protected JyMainActivity mActivity;

    protected OnKeyDown mKeyDown;

    public JYApplication jyapplication;

    //专用于传递数据给activity
    public ChangeUIInterface changeUi;

    //放大时的背景
    public EnlargementView enlargementView;

    public Activity parantActivity;

    //用于倒影的view
    public EnlargementViewRec enlargementViewRec;

    public BitmapUtils bitmapUtils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This log line calls onKeyDown() once more, so a subclass that builds a new handler on
        // each call creates a spare instance here.
        LogUtils.i(TAG + " onCreate" + onKeyDown());
        // Throws ClassCastException unless the host activity is a JyMainActivity.
        mActivity = (JyMainActivity) getActivity();
        jyapplication = (JYApplication) getActivity().getApplication();
        mKeyDown = onKeyDown();
        //只在尚未创建时创建bitmapUtils对象
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(getActivity().getApplication());
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            bitmapUtils.configDiskCacheEnabled(false);  //不保存缓存到本地
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, this + " onResume");
        mActivity.registerKeyDown(mKeyDown);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, this + " onPause");
        mActivity.unRegisterKeyDown(mKeyDown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapUtils != null) {
            bitmapUtils.clearCache();
            bitmapUtils = null;
        }
        System.gc();    //强制执行一次垃圾回收
    }

    //activity附加时，获取上下文参数
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parantActivity = activity;
        // The host activity must implement ChangeUIInterface, or attaching fails with a
        // ClassCastException.
        changeUi = (ChangeUIInterface) activity;
    }

    /**
     * Subclasses override this to supply the handler that gets registered while the fragment is
     * resumed; the default supplies none.
     */
    public OnKeyDown onKeyDown() {
        return null;
    }

    /**
     * Handlers are identified by id: hashCode and equals use only the id, so two handlers with the
     * same id are equal. The id must be non-null, because both methods dereference it.
     */
    public abstract static class OnKeyDown {
        private String id;

        public OnKeyDown(String id) {
            this.id = id;
        }


        public abstract boolean onKeyDown(int keyCode, KeyEvent event);

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof OnKeyDown) {
                return id.equals(((OnKeyDown) o).id) || super.equals(o);
            }
            return false;
        }
    }

    //设置倒影
    public void showReflection(Bitmap set_refimg_1, Bitmap set_refimg_2, Bitmap set_refimg_3, Bitmap set_refimg_4, Bitmap set_refimg_5) {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Trim levels below TRIM_MEMORY_MODERATE leave the loader untouched. That level and higher
        // clear its memory cache and drop the reference.
        if (level >= TRIM_MEMORY_MODERATE) {
            if (bitmapUtils != null) {
                bitmapUtils.clearCache();
                bitmapUtils = null;
            }
        }
    }


}
