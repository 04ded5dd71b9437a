/*
 * A fragment that only inflates the main layout; newInstance stores the given index in its
 * arguments under "index".
 */
package tv.huan.ht.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.huan.ht.R;

/**
 * 默认内容页，显示 main 布局。
 */
public class MainFragment extends Fragment {

	public static MainFragment newInstance(int index) {
		MainFragment fragment = new MainFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.main, container, false);
	}
}
