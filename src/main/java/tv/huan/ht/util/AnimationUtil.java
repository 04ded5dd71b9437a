/*
 * Scale animations that enlarge or shrink a view about its own centre, for keypad focus and click
 * feedback. Each method builds a one-child AnimationSet around a ScaleAnimation, keeps the end
 * scale with setFillAfter and starts it on the view. The "big" methods grow the view and the
 * "small" methods shrink it back, so callers pair them when a view gains and loses focus. The
 * focus pair scales between 1.0 and 1.1 and the confirm pair between 1.0 and 1.03. The two click
 * methods also take a listener, run for 100 ms and report whether the animation started.
 */
package tv.huan.ht.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimationUtil{
	
	/**
	 * 键盘移动大格子动画
	 * @param itemView  执行动画的view
	 */
	public static void keypadFocusAnimBigGrid(View itemView)
	{
		// Raising the view first lets the enlarged view draw over its siblings instead of being
		// clipped beneath them.
		itemView.bringToFront();
		// The pivot values of 0.5 relative to the view itself put the scale origin at the centre,
		// so a 100-pixel-wide view grows by 5 pixels on each side at 1.1.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		// Without fill-after the view would snap back to 1.0 when the animation ends; keeping the
		// end scale holds the focused look until the matching shrink animation runs.
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}
	/**
	 * 键盘移动小格子动画
	 * @param itemView 执行动画的view
	 */
	public static void keypadFocusAnimSmallGrid(View itemView)
	{
		// Starts at 1.1, the end scale of keypadFocusAnimBigGrid, so the view returns smoothly to
		// its normal size; this method does not bring the view to the front.
		ScaleAnimation animScale = new ScaleAnimation(1.1f,1.0f,1.1f,1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}
	/**
	 * 确认移动大格子动画
	 * @param itemView  执行动画的view
	 */
	public static void keypadOkFocusAnimBigGrid(View itemView)
	{
		itemView.bringToFront();
		// Confirm-key variant with a smaller 3% growth; keypadOkFocusAnimSmallGrid undoes it from
		// 1.03 back to 1.0.
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 1.03f, 1.0f, 1.03f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}
	/**
	 * 确认移动小格子动画
	 * @param itemView 执行动画的view
	 */
	public static void keypadOkFocusAnimSmallGrid(View itemView)
	{
		itemView.bringToFront();
		ScaleAnimation animScale = new ScaleAnimation(1.03f,1.0f,1.03f,1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setFillAfter(true);
		itemView.startAnimation(animSet);
	}
	
	/**
	 * 键盘点击动画 监听
	 * @param itemView 执行动画的view
	 * @param animListener 动画监听
	 * @return 成功 true  否则false
	 */
	public static boolean keypadClickAnim(View itemView,Animation.AnimationListener animListener)
	{
		itemView.bringToFront();
		try{
		ScaleAnimation animScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		// The 100 ms duration is set on the whole set, which applies it to the single child scale.
		animSet.setDuration(100);
		animSet.setFillAfter(true);
		// The caller's listener receives the start and end events, so follow-up work such as
		// acting on the click can wait for onAnimationEnd.
		animSet.setAnimationListener(animListener);
		itemView.startAnimation(animSet);
		// True only means the animation was started; any exception while building or starting it
		// is printed and turns into false.
		return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 键盘点击动画 监听
	 * @param itemView 执行动画的view
	 * @param animListener 动画监听
	 * @return 成功 true  否则false
	 */
	public static boolean keypadOkClickAnim(View itemView,Animation.AnimationListener animListener)
	{
		// Shrinks from 1.03 to 1.0 in 100 ms, reversing the confirm-focus growth, and unlike
		// keypadClickAnim it does not bring the view to the front.
		try{
		ScaleAnimation animScale = new ScaleAnimation(1.03f,1.0f,1.03f,1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animScale);
		animSet.setDuration(100);
		animSet.setFillAfter(true);
		animSet.setAnimationListener(animListener);
		itemView.startAnimation(animSet);
		return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
