/*
 * Shows one photo from an album of timestamps full-screen inside the main layout. The user can
 * step or swipe through the photos, wrapping at either end, and the owner can delete the photo or
 * make it the account icon or a guild badge. The constructor picks the mode through setType, init
 * builds the views and shows the photo at position, and next and previous move position and call
 * refreshPhoto. Each server action runs in a BaseInvoker subclass whose onOK updates local state,
 * fires the caller's callbacks and closes the window with goBack.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.GuildInfoUpdateResp;
import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.PhotoCallBack;
import com.branelia.fruit.uc.ui.DragLayout;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;

public class AlbumDetailWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener
{
    private DragLayout dragLayout;
    private ImageView nextBt;
    private ImageButton setAsIcon;
    private ImageButton deleteBt;
    private ImageView back;
    private ImageView photo;
    private ImageView preBt;
    /**
     * Index into timestamps of the photo on screen; next, previous and all three invokers read it,
     * so it must stay within 0 to size minus 1.
     */
    int position;
    private ViewGroup window;
    /**
     * Held by reference from the caller, so a delete here also shrinks the caller's list.
     */
    private ArrayList<Integer> timestamps;
    private User user;
    
    private CallBack deleteCallBack;
    private CallBack saveCallBack;
    private CallBack setAsIconCallBack;
    
    /**
     * User album mode: setType 0 makes the set button change the account icon.
     */
    public AlbumDetailWindow(final User user, final ArrayList<Integer> timestamps,
            final int position, final CallBack deleteCallBack, final CallBack callBack,
            CallBack setAsIconCallBack)
    {
        this.user = user;
        this.setType = 0;
        this.timestamps = timestamps;
        this.position = position;
        this.deleteCallBack = deleteCallBack;
        this.saveCallBack = callBack;
        this.setAsIconCallBack = setAsIconCallBack;
    }
    
    /**
     * Guild badge mode: the viewer is always the current account, so the owner check in init
     * passes and the buttons show unless hideBtn is set.
     */
    public AlbumDetailWindow(final GuildInfoClient gic, final ArrayList<Integer> timestamps,
            final int position, final CallBack deleteCallBack, final CallBack callBack,
            CallBack setAsIconCallBack)
    {
        this.user = Account.user;
        this.gic = gic;
        this.setType = 1;
        this.timestamps = timestamps;
        this.position = position;
        this.deleteCallBack = deleteCallBack;
        this.saveCallBack = callBack;
        this.setAsIconCallBack = setAsIconCallBack;
    }
    
    @Override
    protected void bindField()
    {
        
    }
    
    public void open()
    {
        doOpen();
    }
    
    private boolean hideBtn;
    private GuildInfoClient gic;
    /**
     * 0 for user icon, 1 for guild badge; set by the constructor and read in onClick.
     */
    private int setType;
    
    @Override
    protected void init()
    {
        window = (ViewGroup) controller.inflate(R.layout.album_detail);
        ((ViewGroup) controller.findViewById(R.id.main)).addView(window);
        dragLayout = (DragLayout) window.findViewById(R.id.dragLayout);
        dragLayout.setOnTouchListener(this);
        photo = (ImageView) window.findViewById(R.id.photo);
        preBt = (ImageView) window.findViewById(R.id.preBt);
        preBt.setOnClickListener(this);
        nextBt = (ImageView) window.findViewById(R.id.nextBt);
        nextBt.setOnClickListener(this);
        setAsIcon = (ImageButton) window.findViewById(R.id.setAsIcon);
        setAsIcon.setOnClickListener(this);
        deleteBt = (ImageButton) window.findViewById(R.id.deleteBt);
        deleteBt.setOnClickListener(this);
        // Only the album's owner may set or delete; any other viewer sees neither button.
        if (Account.user.getId() == user.getId())
        {
            if (hideBtn)
            {
                ViewUtil.setGone(setAsIcon);
                ViewUtil.setGone(deleteBt);
            }
            else
            {
                ViewUtil.setVisible(setAsIcon);
                ViewUtil.setVisible(deleteBt);
            }
        }
        else
        {
            ViewUtil.setGone(setAsIcon);
            ViewUtil.setGone(deleteBt);
        }
        back = (ImageView) window.findViewById(R.id.backBt);
        back.setOnClickListener(this);
        // Makes the photo a square of screen width by screen width.
        ViewGroup.LayoutParams params = photo.getLayoutParams();
        params.width = Config.screenWidth;
        params.height = Config.screenWidth;
        photo.setLayoutParams(params);
        // A null previous name skips cache eviction on first display.
        refreshPhoto(null, position);
    }
    
    @Override
    protected void destory()
    {
        ((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
    }
    
    @Override
    protected View getPopupView()
    {
        return window;
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == preBt)
        {
            previous();
        }
        else if (v == nextBt)
        {
            next();
        }
        else if (v == setAsIcon)
        {
            // The mode chosen by the constructor decides which server update the same button
            // makes.
            if (this.setType == 0)
            {
                new SetIcomInvoker().start();
            }
            else
            {
                new SetBadgeInvoker().start();
            }
        }
        else if (v == deleteBt)
        {
            // Deletion runs only if the user accepts the confirm dialog; the null second callback
            // means declining does nothing.
            controller.confirm("确定删除照片吗？", new CallBack()
            {
                @Override
                public void onCall()
                {
                    new DeletePhotoInvoker().start();
                }
            }, null);
        }
        else if (v == back)
        {
            controller.goBack();
        }
        
    }
    
    private class DeletePhotoInvoker extends BaseInvoker {
        
        @Override
        protected String failMsg()
        {
            return "删除图片失败";
        }

        @Override
        protected void fire() throws GameException
        {
            // The photo key is the long built from owner id and timestamp, the same key
            // refreshPhoto uses for file names.
            AlbumConnector
                    .deleteAlbum(Config.snsUrl + "/userAlbum/delete", BytesUtil.getLong(user.getId(),
                            (int) timestamps.get(position)));
        }

        @Override
        protected String loadingMsg()
        {
            return "删除图片中";
        }

        @Override
        protected void onOK()
        {
            // get returns an Integer, so this is remove(Object), which drops the first element
            // equal to that timestamp rather than removing by index.
            timestamps.remove(timestamps.get(position));
            // Closes the window before calling the caller back, so the caller already sees the
            // shortened list.
            controller.goBack();
            if (deleteCallBack != null)
            {
                deleteCallBack.onCall();
            }
            controller.alert("删除成功", true);
        }
        
    }
    
    private void refreshPhoto(String prePhotoName, int position)
    {
        // On a page change, evicts the previous large image from the bitmap cache and first shows
        // the small .png of the new photo as background.
        if (prePhotoName != null && !"".equals(prePhotoName))
        {
            controller.getBitmapCache().remove(prePhotoName);
            photo.setBackgroundDrawable(controller.getDrawable(BytesUtil.getLong(user.getId(),
                    (int) timestamps.get(position))
                    + ".png"));
        }
        // PhotoCallBack is given the large _h.png name, the small .png name and the view to fill.
        new PhotoCallBack(BytesUtil.getLong(user.getId(), (int) timestamps.get(position))
                + "_h.png",
                BytesUtil.getLong(user.getId(), (int) timestamps.get(position)) + ".png",
                photo);
        // Shows a one-based counter; for example, position 2 of 10 photos reads 3/10.
        ViewUtil.setRichText(window.findViewById(R.id.sequnce),
                String.valueOf(position + 1) + "/" + String.valueOf(timestamps.size()));
        
    }
    
    private void next()
    {
        // Name of the large image being left, so refreshPhoto can evict it from the cache.
        String prePhotoName = BytesUtil.getLong(user.getId(), (int) timestamps.get(position))
                + "_h.png";
        // Wraps around: with 3 photos, position 2 goes back to 0.
        if (position < timestamps.size() - 1)
        {
            position++;
        }
        else if (position >= timestamps.size() - 1)
        {
            position = 0;
        }
        refreshPhoto(prePhotoName, position);
    }
    
    private void previous()
    {
        String prePhotoName = BytesUtil.getLong(user.getId(), (int) timestamps.get(position))
                + "_h.png";
        // Wraps around the other way: with 3 photos, position 0 goes to 2.
        if (position > 0)
        {
            position--;
        }
        else if (position <= 0)
        {
            position = timestamps.size() - 1;
        }
        refreshPhoto(prePhotoName, position);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int eventaction = event.getAction();
        int x = (int) event.getRawX();
        switch (eventaction)
        {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Start X from dragLayout minus release X. A drag to the left gives a positive
                // diff and shows the next photo, and a drag to the right shows the previous one. A
                // move no larger than MIN_MOVE_PX either way changes nothing.
                int diff = dragLayout.getTouchX() - x;
                if (diff > Constants.MIN_MOVE_PX)
                {
                    next();
                }
                else if (diff < -Constants.MIN_MOVE_PX)
                {
                    previous();
                }
                break;
        }
        // Returning true consumes every touch event, so the drag layout receives the whole
        // gesture.
        return true;
    }
    
    private class SetIcomInvoker extends BaseInvoker {

        private User tmp;
        
        @Override
        protected void beforeFire()
        {
            // The change goes to a copy, so Account.user keeps its old icon if the update fails;
            // onOK applies it only after success.
            tmp = Account.user.copy();
            tmp.setIconId(timestamps.get(position));
            super.beforeFire();
        }
        
        @Override
        protected String failMsg()
        {
            return "设置头像失败";
        }

        @Override
        protected void fire() throws GameException
        {
            GameBiz.getInstance().updateUser(tmp);
        }

        @Override
        protected String loadingMsg()
        {
            return "设置头像中";
        }

        @Override
        protected void onOK()
        {
            // Updates the shared account only now that the server call has succeeded.
            Account.user.setIconId(timestamps.get(position));
            if (saveCallBack != null)
            {
                saveCallBack.onCall();
            }
            if (setAsIconCallBack != null)
            {
                setAsIconCallBack.onCall();
            }
            controller.goBack();
            controller.alert("设置头像成功", true);
        }
        
    }
    
    private class SetBadgeInvoker extends BaseInvoker {

        
        
        private GuildInfoUpdateResp resp;
        @Override
        protected String loadingMsg()
        {
            return "修改中....";
        }

        @Override
        protected String failMsg()
        {
            return "修改失败";
        }

        @Override
        protected void fire() throws GameException
        {
            // Keeps the guild's description and announcement and sends the chosen timestamp as its
            // new image.
            resp=GameBiz.getInstance().guildInfoUpdate(gic.getId(), gic.getDesc(), timestamps.get(position), gic.getAnnouncement());
        }

        @Override
        protected void onOK()
        {
            // Takes the image from the server's reply rather than from the local timestamp.
            gic.setImage(resp.getGic().getImage());
            if (saveCallBack != null)
            {
                saveCallBack.onCall();
            }
            if(setAsIconCallBack!=null){
                setAsIconCallBack.onCall();
            }
            controller.goBack();
            controller.alert("设置徽章成功", true);
        }
        
    }
}
