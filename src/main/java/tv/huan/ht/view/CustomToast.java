/*
 * Toast whose view is a custom inflated layout: each constructor stores the context, inflates the
 * layout and keeps its message TextView, the setText overloads write into that TextView, and show
 * pins the toast to the bottom with a dimension-based vertical offset.
 */
package tv.huan.ht.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.huan.ht.R;

/**
 * @ClassName:  CustomToast.java
 * @Description: Toast的封装
 */
public class CustomToast extends Toast
{
    private final static String  TAG = "CustomToast";

    private TextView msgTextView;

    private Context mContext;

    public CustomToast(Context context)
    {
        super(context);
        // The context must be stored before setToastView, which inflates through mContext.
        this.mContext = context;
        setToastView();
    }

    public CustomToast(Context context, String msg)
    {
        super(context);
        this.mContext = context;
        setToastView();
        msgTextView.setText(msg);
    }

    public CustomToast(Context context, int resId)
    {
        super(context);
        this.mContext = context;
        setToastView();
        msgTextView.setText(resId);
    }

    public void setText(String msg)
    {
        msgTextView.setText(msg);
    }

    @Override
    public void setText(int msgResId)
    {
        msgTextView.setText(msgResId);
    }

    public void setToastView()
    {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.toast, null);

        setView(view);

        msgTextView = (TextView) view.findViewById(R.id.toast_msg);

    }

    @Override
    public void show()
    {
        // Gravity and offset are reapplied on every show, overriding any earlier setGravity call.
        setGravity(Gravity.BOTTOM, 0, (int)mContext.getResources().getDimension(R.dimen.customToast_offsetY));
        super.show();
    }

    @Override
    public void setDuration(int duration)
    {
        // The requested duration is ignored; every call sets LENGTH_LONG.
        super.setDuration(Toast.LENGTH_LONG);
    }

}
