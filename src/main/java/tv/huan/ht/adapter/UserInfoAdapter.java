/*
 * Binds UserCenterDetailItem rows into the message_item layout for a ListView, colors the clicked
 * row, and shows a message count only when it is above zero. Each bound row gets key, click and
 * focus listeners. D-pad and click events are forwarded to a UsercenterUIInterface together with
 * the frame's id, and focus moves a shared shine ImageView over the focused row. The static
 * behindClicked flag records whether the last action was a click or a left key, and that decides
 * which position up and down keys report. setData, setMsgUi, setListFrame and
 * setItemShineImageView must be called before rows are shown or touched.
 */
package tv.huan.ht.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.huan.ht.Interface.UsercenterUIInterface;
import tv.huan.ht.R;
import tv.huan.ht.dto.UserCenterDetailItem;
import tv.huan.ht.fragment.UserCenterDetailFragment;

public class UserInfoAdapter extends BaseAdapter{

    private Context context;

    private List<UserCenterDetailItem> list;
    /**
     * Shared by every instance: -1 at first, 0 after a row click, 1 after a left key. Up and down
     * report the row's own position unless it is 0, when they report the fragment's clickedItemId.
     */
    public static int behindClicked = -1;
    /**
     * A single overlay moved over whichever row gains focus; it must be set before any row can
     * take focus.
     */
    private ImageView itemShineImageView;
    private int shineOffset = 0;
    private LinearLayout listFrame;
    private UsercenterUIInterface msgUi;
    /**
     * Taken from getView's parent on every bind; the focus listener uses its height to keep the
     * shine inside the list.
     */
    private ListView parentListView;
    /**
     * The row drawn in the highlight color, or -1 for none; a click sets it and remove clears it.
     */
    private int oldClickPosition = -1;
    public UserInfoAdapter(Context context,int oldClickPosition){
        this.context = context;
        this.oldClickPosition=oldClickPosition;
    }

    @Override
    public int getCount() {
        // There is no null check, so setData must run before the adapter is attached.
        return list.size();
    }

    public void setData(List<UserCenterDetailItem> list){
        this.list = list;
    }

    public List<UserCenterDetailItem> getData(){
        return list;
    }

    @Override
    public UserCenterDetailItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getUserInfoItemId();
    }

    public int getOldClickPosition() {
        return oldClickPosition;
    }

    public void setOldClickPosition(int oldClickPosition) {
        this.oldClickPosition = oldClickPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position,android.view.View convertView, android.view.ViewGroup parent) {
        // The cast means this adapter only works inside a ListView.
        parentListView = (ListView)parent;
        View view=convertView;
        ViewID id = null;
        // A new row is inflated once and its child views are cached in the tag; a recycled row
        // reuses that holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.message_item, null);
            id = new ViewID();
            id.linearLayout= (LinearLayout) view.findViewById(R.id.msgLayout);
            id.title = (TextView) view.findViewById(R.id.msgTitle);
            id.date = (TextView) view.findViewById(R.id.msgDate);
            id.msgCount= (TextView) view.findViewById(R.id.msgCount);
            view.setTag(id);
        } else {
            id=(ViewID) view.getTag();
        }

        //the clicked position gets a different text color, every other item stays white.
        //when nothing is clicked, oldClickPosition=-1, so all items are white.
        if(oldClickPosition>=0 && position==oldClickPosition){
            id.title.setTextColor(Color.parseColor("#72a5f7"));
            id.msgCount.setTextColor(Color.parseColor("#72a5f7"));
        }else{
            id.title.setTextColor(Color.parseColor("#ffffff"));
            id.msgCount.setTextColor(Color.parseColor("#ffffff"));
        }

        id.title.setText(getItem(position).getUserInfoItem());

        id.msgCount.setText(getItem(position).getUserMessageCount() + "");
        //if message count >0,visible,otherwise invisible
        if(getItem(position).getUserMessageCount()>0){
            id.msgCount.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the count's space, so the titles stay aligned.
            id.msgCount.setVisibility(View.INVISIBLE);
        }

        // The listeners read pos from the holder, so a recycled view reports the position of its
        // latest bind.
        id.pos = position;

        final ViewID returnId = id;
        view.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction()==KeyEvent.ACTION_DOWN&&keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    //hand the focus over to the left pane.
                    UserInfoAdapter.behindClicked=1;
                    // The event is consumed so the list does not also move focus left.
                    msgUi.keyLeft(listFrame.getId());
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up and down are handled only in listFrame1; elsewhere the event falls
                    // through so the ListView moves focus itself.
                    if (listFrame.getId() == R.id.listFrame1) {
                        //once an item was clicked, move the shine from the clicked item instead of this one.
                        if(behindClicked == 1||behindClicked == -1){
                            msgUi.keyUp(listFrame.getId(), returnId.pos);
                        }else{
                            msgUi.keyUp(listFrame.getId(), UserCenterDetailFragment.clickedItemId);
                        }
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listFrame.getId() == R.id.listFrame1) {
                        //once an item was clicked, move the shine from the clicked item instead of this one.
                        if(behindClicked == 1||behindClicked == -1){
                            msgUi.keyDown(listFrame.getId(), returnId.pos);
                        }else{
                            msgUi.keyDown(listFrame.getId(), UserCenterDetailFragment.clickedItemId);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoAdapter.behindClicked=0;
                // The row is recorded before the redraw, so every visible row recomputes its
                // color.
                oldClickPosition=returnId.pos;
                notifyDataSetChanged();
                msgUi.showMessage(getItem(returnId.pos),listFrame.getId(),returnId.pos);
            }
        });

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) itemShineImageView.getLayoutParams();
                    int viewTop = v.getTop();

                    //right after a removal the shine starts at the top of the list.
                    if (removed) {
                        viewTop = 0;
                        // Cleared here so only the first focus after remove() starts at the top.
                        removed = false;
                    }
                    int spaceheight = 27;

                    int tophigh = 0;
                    // Clamps the shine inside the list: with list height 500 and row height 60 the
                    // limit is 440, so a row at 460 gets 440 if it is the last row and 413
                    // otherwise. A row above the top gets 0 if it is the first row and 27
                    // otherwise.
                    if (viewTop < 0) {
                        if (returnId.pos == 0) {
                            tophigh = 0;
                        } else {
                            tophigh = spaceheight;
                        }
                    } else if (viewTop > parentListView.getHeight() - v.getHeight()) {
                        int sheight;
                        if (returnId.pos == getCount() - 1) {
                            sheight = spaceheight - 27;
                        } else {
                            sheight = spaceheight;
                        }
                        tophigh = parentListView.getHeight() - v.getHeight() - sheight;
                    } else {
                        tophigh = viewTop;
                    }

                    // Shifted up 14 and offset by the frame's top so the margin is measured in the
                    // shine's parent; e.g. a row at 100 in a frame at 50 gives 136.
                    tophigh = tophigh - 14 + getListFrame().getTop();
                    // Negative side margins let the shine reach 15 pixels past each edge of the
                    // row.
                    lp.setMargins(-15, tophigh, -15, 0);
                    itemShineImageView.setLayoutParams(lp);
                    itemShineImageView.bringToFront();
                    itemShineImageView.setVisibility(View.VISIBLE);
                } else {
                    // On focus loss the shine is hidden and the row's background is cleared.
                    itemShineImageView.setVisibility(View.INVISIBLE);
                    returnId.linearLayout.setBackgroundDrawable(null);
                }
            }
        });
        return view;
    }
    /**
     * Set by remove() and used up by the next focus gain.
     */
    private boolean removed = false;

    public ImageView getItemShineImageView() {
        return itemShineImageView;
    }
    public void setItemShineImageView(ImageView itemShineImageView) {
        this.itemShineImageView = itemShineImageView;
    }
    public int getShineOffset() {
        return shineOffset;
    }
    public void setShineOffset(int shineOffset) {
        this.shineOffset = shineOffset;
    }
    public LinearLayout getListFrame() {
        return listFrame;
    }
    public void setListFrame(LinearLayout listFrame) {
        this.listFrame = listFrame;
    }
    public UsercenterUIInterface getMsgUi() {
        return msgUi;
    }
    public void setMsgUi(UsercenterUIInterface msgUi) {
        this.msgUi = msgUi;
    }
    /**
     * Holder cached in each row's tag; pos is the position the row was last bound to.
     */
    static class ViewID {
        TextView title;
        TextView date;
        TextView msgCount;
        Button btn;
        int pos;
        LinearLayout linearLayout;
    }

    public void remove(int position) {
        list.remove(position);
        // Positions shift after a removal, so the old highlight index would point at another item.
        oldClickPosition=-1;
        removed = true;
        notifyDataSetChanged();
    }
}
