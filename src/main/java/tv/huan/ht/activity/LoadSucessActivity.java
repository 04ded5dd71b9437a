/*
 * Shows a success screen with a background image and a countdown label, then closes itself. A
 * worker thread counts the shared static counter down from 3, once per second, and posts each
 * value to a main-thread Handler. The Handler writes the value into the label and finishes the
 * activity when it reaches 0. onResume resets the counter and starts a fresh thread, and onPause
 * interrupts it.
 */
package tv.huan.ht.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.huan.ht.R;
import tv.huan.ht.util.AppUtil;
import tv.huan.ht.util.MyAnotas;
import tv.huan.ht.util.MyinJaxActivity;
import tv.huan.ht.util.RevorseAnno;

public class LoadSucessActivity extends FragmentActivity implements MyinJaxActivity,OnClickListener {

	private List<String> mFiledName = new ArrayList<String>();
	private Thread mConThread;
	/**
	 * Static and volatile because the main thread sets it in onResume while the worker thread
	 * reads and decrements it.
	 */
	private static volatile int mBegin_count;

	/**
	 * No line here assigns this field, yet the Handler dereferences it, so it must be bound before
	 * the first countdown message arrives.
	 */
	@MyAnotas(id = R.id.load_second_char_id)
	public TextView mSeconds_Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.load_suncess);

		RelativeLayout bg=(RelativeLayout)findViewById(R.id.login_success_pagebg);
		bg.setBackgroundDrawable(new BitmapDrawable(AppUtil.readBitMap(this, R.drawable.login_page_bg)));

		initDate();

	}

	private void initDate() {
		// The string has to match the field name exactly, because it is handed by name to
		// RevorseAnno.addItermId.
		mFiledName.add("mSeconds_Text");
		RevorseAnno.addItermId(this, mFiledName);

	}

	@Override
	public Activity addInJaxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mBegin_count=3;
		countSecond();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume starts the countdown again from 3.
		mConThread.interrupt();
	}

	// 每秒倒数一次，数到0时关闭页面
	private void countSecond(){
		mConThread =new Thread(new Runnable() {

			@Override
			public void run() {
				// Starting from 3, this posts 3, 2, 1 and 0 one second apart, then exits with the
				// counter at -1.
				while (mBegin_count >= 0) {

					Message message = new Message();
					// The post-decrement sends the current value and then lowers it, so 0 is still
					// sent.
					message.what = mBegin_count--;
					handler.sendMessage(message);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}

				}

			}
		});
		mConThread.start();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				mSeconds_Text.setText(msg.what + "");

			} else {
				// The value 0 is shown briefly before finish() closes the screen.
				mSeconds_Text.setText(msg.what + "");
				finish();
			}

		}
	};

}
