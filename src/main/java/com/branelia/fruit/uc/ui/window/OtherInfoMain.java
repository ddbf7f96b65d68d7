/*
 * A popup that shows another player's profile over a side-scrolling home scene. show() runs
 * QueryInvoker, which loads the player, manor, gardens, wish info and guild. Its onOK then opens
 * the window, and showUI calls setValue to fill the views before the base class shows it. setValue
 * sets up the relationship buttons from the viewer's friend and blacklist state, builds the scene
 * decorations through HomeDecoUtil, and fills the guild row. The add, blacklist and delete
 * invokers call setValue again after success so the buttons match the new state. Horizontal drags
 * scroll three background layers at different speeds in onTouch.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddFriend;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.DeleteBlackListInvoker;
import com.branelia.fruit.uc.invoker.DeleteFriendInvoker;
import com.branelia.fruit.uc.invoker.PullBlackFriend;
import com.branelia.fruit.uc.message.QueryRichOtherUserInfoResp;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.DragLayout;
import com.branelia.fruit.uc.utils.HomeDecoUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherInfoMain extends PopupWindow implements OnClickListener, OnTouchListener {
    private View window;
    private ImageButton hisAchieve;
    private ImageButton hisTrack;
    private ImageButton hisFriend;
    private ImageButton hisAlbum;
    private ImageButton hisInfo;
    private ImageButton addFriend;
    private ImageButton deleteFriends;
    private ImageButton chat;
    private ImageButton poke;
    private ImageButton blackFriend;
    private View userIcon;
    private User user;
    private int fiefCnt;
    private DragLayout drag;
    private ViewGroup layer1;
    private View layer2;
    private int layerWidth1;
    private int layerWidth2;
    private View layer3;
    private int layerWidth3;
    private ManorInfoClient manorInfoClient;
    private WishInfo wi;
    private BriefGuildInfoClient briefGuildInfoClient;
    /**
     * Viewport width in pixels used for the layer scroll limits; it is computed once when the
     * class loads, from Config.SCALE_FROM_HIGH.
     */
    private static int total_w = (int) (480 * Config.SCALE_FROM_HIGH);
    /**
     * Fractional pixels of layer2 and layer3 movement not yet applied. They carry over between
     * move events so the slower layers don't lose distance to int truncation.
     */
    private float save2 = 0;
    private float save3 = 0;
    /**
     * Filled from the query response and used by fillDeco. guide(User, WishInfo) does not set it,
     * so it keeps whatever value it already had.
     */
    private List<Garden> gardenList;

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    protected void bindField() {
    }

    @Override
    protected void destory() {
    }

    @Override
    public void showUI() {
        setValue();
        super.showUI();
    }

    @Override
    protected void init() {
        window = controller.getCachedView(R.layout.preview_main);
        controller.addContentFullScreen(window);
        hisAchieve = (ImageButton) findViewById(R.id.achieve);
        hisTrack = (ImageButton) findViewById(R.id.track);
        hisFriend = (ImageButton) findViewById(R.id.friends);
        hisFriend.setImageResource(R.drawable.haoyoulv);
        hisAlbum = (ImageButton) findViewById(R.id.album);
        hisInfo = (ImageButton) findViewById(R.id.info);
        addFriend = (ImageButton) findViewById(R.id.addFriends);
        deleteFriends = (ImageButton) findViewById(R.id.deleteFriends);
        blackFriend = (ImageButton) findViewById(R.id.blackFriends);
        blackFriend.setBackgroundDrawable(null);
        chat = (ImageButton) findViewById(R.id.skill);
        poke = (ImageButton) findViewById(R.id.log);
        userIcon = findViewById(R.id.userIcon);
        ViewUtil.setVisible(chat);
        drag = (DragLayout) window.findViewById(R.id.all);
        drag.setOnTouchListener(this);

        // Everything read by fillDeco and onTouch is wired up here. layer1 later holds all
        // decorations; layer2 and layer3 are background-only.
        layer1 = (ViewGroup) window.findViewById(R.id.layer1);
        layer1 = (ViewGroup) window.findViewById(R.id.layer1);
        ViewUtil.setImage(layer1, R.drawable.home_layer_1);
        ViewUtil.setVisible(window, R.id.ohterInfo_footer);

        layer2 = window.findViewById(R.id.layer2);
        ViewUtil.setImage(layer2, R.drawable.home_layer_2);
        layer3 = window.findViewById(R.id.layer3);
        ViewUtil.setImage(layer3, R.drawable.home_layer_3);
        // The layer widths come from the intrinsic widths of the backgrounds, so they must be read
        // after the images are assigned above. onTouch uses them to derive each layer's scroll
        // range and speed.
        layerWidth1 = layer1.getBackground().getIntrinsicWidth();
        layerWidth2 = layer2.getBackground().getIntrinsicWidth();
        layerWidth3 = layer3.getBackground().getIntrinsicWidth();

        HomeDecoUtil.fitUI(window.findViewById(R.id.all));
        ViewUtil.setGone(window, R.id.enterMapContent);
    }

    /**
     * Clears layer1 before adding decorations, so calling this again from setValue replaces the
     * existing farms, manor and the rest instead of stacking duplicates.
     */
    private void fillDeco() {
        layer1.removeAllViews();
        HomeDecoUtil.addFarm(gardenList, user.getFarmerTotal(), layer1,
                listener1);
        HomeDecoUtil.addManor(layer1, manorInfoClient, listener2);
        HomeDecoUtil.addWishTree(layer1, wi, listener3, user);
        HomeDecoUtil.addGambleMachine(layer1, gambleListener, user);
        HomeDecoUtil.addGift(layer1, giftListener);
        HomeDecoUtil.addLord(layer1, lordListener, user);
    }

    /**
     * Opens the player's farm only when they are a friend and not on the blacklist, and the
     * blacklist is checked first. A tapped view tagged with a Garden passes that garden's id. An
     * untagged view passes 0.
     */
    private OnClickListener listener1 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Account.isBlackList(user)) {
                if (Account.isFriend(user)) {
                    long gid = 0L;
                    if (v.getTag() != null)
                        gid = ((Garden) v.getTag()).getId();
                    controller.showUserFarm(user, gid);
                } else {
                    controller.alert("对方还不是你的好友哦~", false);
                }
            } else {
                controller.alert("TA在你的黑名单里，不能进行此项操作", false);
            }

        }
    };

    /**
     * Opens the manor details, or alerts that no manor exists when the query returned none.
     */
    private OnClickListener listener2 = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!Account.isBlackList(user)) {
                if (manorInfoClient != null) {
                    controller.openManorDetailWindow(manorInfoClient);
                } else {
                    controller.alert("对方还没有建造庄园<br><br>无法进入TA的庄园", false);
                }
            } else {
                controller.alert("TA在你的黑名单里，不能进行此项操作", false);
            }
        }
    };

    /**
     * The wish history is shown only for players at level 1 or above. Lower levels get an alert.
     */
    private OnClickListener listener3 = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!Account.isBlackList(user)) {
                if (user.getLevel() < 1) {
                    controller.alert("对方还没有许愿树", false);
                } else {
                    controller.openWishHistoryWindow(user);
                }
            } else {
                controller.alert("TA在你的黑名单里，不能进行此项操作", false);
            }
        }
    };

    /**
     * Unlike the other listeners, this checks the viewer's own level (Account.user), not the
     * viewed player's.
     */
    private OnClickListener gambleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Account.user.getLevel() >= 1) {
                new GambleEnterWindow().open();
            } else {
                controller.alert("水果机将于1级开放<br><br>可以摇出珍稀道具和材料", false);
            }
        }
    };

    private OnClickListener giftListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            new PlayerGiftLogWindow().opent(user);
        }
    };

    /**
     * Lord information needs the viewed player to be at least level 18. Otherwise it alerts and
     * sends no query.
     */
    private OnClickListener lordListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (user.getLevel() < 18)
                controller.alert("TA还没有达到成为领主的等级，无法查看TA的领主信息", false);
            else
                new SpyInvoker().start();
        }
    };

    /**
     * Collects the data SpyDetailListWindow needs: the player's lord info, the ids of their fiefs,
     * and brief info for the viewer's own manor fief when that fief is one of them.
     */
    private class SpyInvoker extends BaseInvoker {
        private OtherLordInfoClient olic = null;
        private List<Long> fiefids;
        private BriefFiefInfoClient bfic = null;

        @Override
        protected String loadingMsg() {
            return "查询中…";
        }

        @Override
        protected String failMsg() {
            return "查询失败";
        }

        @Override
        protected void fire() throws GameException {
            // A nonzero id queries the server. With id 0, no query is made: olic and bfic stay
            // null, and the list holds only the fief of the viewer's own manor.
            if (user.getId() != 0) {
                olic = GameBiz.getInstance().otherLordInfoQuery(user.getId());
                fiefids = GameBiz.getInstance().lordFiefIdQuery(user.getId());
                if (Account.manorCache != null
                        && Account.manorCache.getMannor() != null) {
                    // Converts the manor's tile position to its fief id. The brief-info query is
                    // made only when the viewed player owns that fief, and it asks for that single
                    // id, so its first result is the one needed.
                    long myManorFiefid = TileUtil.tileId2FiefId(Account.manorCache
                            .getMannor().getPos());
                    if (fiefids.contains(myManorFiefid)) {
                        List<Long> ids = new ArrayList<Long>();
                        ids.add(myManorFiefid);
                        bfic = (BriefFiefInfoClient) GameBiz.getInstance().briefFiefInfoQuery(ids)
                                .get(0);
                    }
                }
            } else {
                fiefids = new ArrayList<Long>();
                fiefids.add(TileUtil.tileId2FiefId(Account.manorCache
                        .getMannor().getPos()));
            }
        }

        @Override
        protected void onOK() {
            new SpyDetailListWindow().open(olic, fiefids, bfic);
        }

    }

    /**
     * Sets the target user and starts the query. The window opens only from QueryInvoker.onOK, so
     * it never opens when the query fails.
     */
    public void show(User u) {
        this.user = u;
        new QueryInvoker().start();
    }

    /**
     * Opens straight away without a server query. Only user and wi are replaced; the manor,
     * gardens and guild fields keep their earlier values.
     */
    public void guide(User u, WishInfo wi) {
        this.user = u;
        this.wi = wi;
        doOpen();
    }

    /**
     * Hides all three relationship buttons first and then shows the set for the current state.
     * Friends get delete (left) and blacklist (right). Blacklisted players get only delete,
     * centred. Anyone else gets add (left) and blacklist (right). The blacklist button also needs
     * the viewer to be level 1 or above. The invokers call this again after success to move the UI
     * to the new state.
     */
    private void setValue() {
        hisAchieve.setOnClickListener(this);
        hisTrack.setOnClickListener(this);
        hisFriend.setOnClickListener(this);
        hisAlbum.setOnClickListener(this);
        hisInfo.setOnClickListener(this);
        chat.setOnClickListener(this);
        poke.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        ViewUtil.setUser(user, window);
        ViewUtil.setText(window, R.id.userRank, "");
        ViewUtil.setRichText(window.findViewById(R.id.userLevel),
                StringUtil.numImgStr(user.getLevel()));
        adjustLayout();
        ViewUtil.setText(window, R.id.expTextDesc, new StringBuilder().append(
                user.getExp()).append("/").append(user.getExpTotal()).toString());
        ViewUtil.setText(window, R.id.fiefCnt, fiefCnt);
        ViewUtil.setText(window, R.id.userRegards, user.getRegard());
        ViewUtil.setText(window, R.id.otherUserAchieve, user.getScore());
        ViewUtil.setText(window, R.id.otherUserCredit, user.getCredit());
        poke.setImageResource(R.drawable.dongta);
        chat.setImageResource(R.drawable.liaotian);
        ViewUtil.setGone(deleteFriends);
        ViewUtil.setGone(blackFriend);
        ViewUtil.setGone(addFriend);

        // The friend check comes before the blacklist check, so a user who passes both is shown
        // the friend buttons.
        if (Account.isFriend(user)) {// 是好友
            ViewUtil.setVisible(deleteFriends);
            if (Account.user.getLevel() >= 1) {
                ViewUtil.setVisible(blackFriend);
            }
            LayoutParams paramsDelete = (LayoutParams) deleteFriends
                    .getLayoutParams();
            paramsDelete.gravity = Gravity.LEFT;
            LayoutParams paramsBlack = (LayoutParams) blackFriend
                    .getLayoutParams();
            paramsBlack.gravity = Gravity.RIGHT;

            blackFriend.setImageResource(R.drawable.black);
            deleteFriends.setImageResource(R.drawable.delete_btn);

            blackFriend.setLayoutParams(paramsBlack);
            deleteFriends.setLayoutParams(paramsDelete);

            blackFriend.setOnClickListener(this);

            deleteFriends.setBackgroundDrawable(null);
            deleteFriends.setOnClickListener(this);

        } else if (Account.isBlackList(user)) {// 在黑名单
            ViewUtil.setVisible(deleteFriends);
            LayoutParams params = (LayoutParams) deleteFriends.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            deleteFriends.setLayoutParams(params);
            deleteFriends.setImageResource(R.drawable.delete_btn);
            deleteFriends.setBackgroundDrawable(null);
            deleteFriends.setOnClickListener(this);
        } else {
            ViewUtil.setVisible(addFriend);
            if (Account.user.getLevel() >= 1) {
                ViewUtil.setVisible(blackFriend);
            }
            LayoutParams paramsFriend = (LayoutParams) addFriend
                    .getLayoutParams();
            paramsFriend.gravity = Gravity.LEFT;
            LayoutParams paramsBlack = (LayoutParams) blackFriend
                    .getLayoutParams();
            paramsBlack.gravity = Gravity.RIGHT;

            blackFriend.setLayoutParams(paramsBlack);
            blackFriend.setImageResource(R.drawable.black);
            blackFriend.setOnClickListener(this);

            addFriend.setLayoutParams(paramsFriend);
            addFriend.setImageResource(R.drawable.other_add_friend);
            addFriend.setBackgroundDrawable(null);
            addFriend.setOnClickListener(this);
        }
        fillDeco();
        setGuildValue();
    }

    private void setGuildValue() {
        // The guild row appears only when the player has a guild id above 0 and guild info was
        // found. A leftover briefGuildInfoClient from an earlier player is never shown for a
        // guildless one.
        if (user.getGuildid() > 0 && briefGuildInfoClient != null) {
            ViewUtil.setVisible(window.findViewById(R.id.guildLayout));
            window.findViewById(R.id.guildLayout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new GuildInfoWindow().open(briefGuildInfoClient
                                    .getId());
                        }
                    });
            ViewUtil.setRichText(window, R.id.guildName, "<u>"
                    + briefGuildInfoClient.getName() + "</u>");
        } else {
            ViewUtil.setGone(window.findViewById(R.id.guildLayout));
        }
    }

    /**
     * Swaps the viewer-only fields (amount, own achievement, own credit) for the other-player
     * versions.
     */
    private void adjustLayout() {
        ViewUtil.setGone(window, R.id.userAmount);
        ViewUtil.setGone(window, R.id.userAchieve);
        ViewUtil.setGone(window, R.id.userCredit);
        ViewUtil.setVisible(window, R.id.otherUserAchieve);
        ViewUtil.setVisible(window, R.id.otherUserCredit);
    }

    /**
     * Buttons are told apart by identity. Track, friend list and poke are refused for blacklisted
     * players. The friend list also needs the player's id in Account.friends.
     */
    @Override
    public void onClick(View v) {
        if (v == hisTrack) {
            if (Account.isBlackList(user)) {
                Config.getController().alert("TA在你的黑名单里，不能进行此项操作", false);
            } else {
                controller.showUserTrack(user);
            }
        } else if (v == hisAchieve) {
            controller.showUserMedal(user);
        } else if (v == hisFriend) {
            if (Account.isBlackList(user)) {
                controller.alert("TA在你的黑名单里，不能进行此项操作", false);
            } else {
                if (Account.friends.contains(user.getId())) {
                    controller.openOtherFriendList(user);
                } else {
                    controller.alert("你们还不是好友，不能查看TA的好友", false);
                }

            }
        } else if (v == hisAlbum || v == userIcon) {
            controller.openAlbumWindow(user);
        } else if (v == hisInfo) {
            controller.showUserInfo(user);
        } else if (v == addFriend) {
            new AddInvoker(user).start();
        } else if (v == deleteFriends) {
            delete();
        } else if (v == chat) {
            controller.openChatWindow(user);
        } else if (v == poke) {
            if (Account.isBlackList(user)) {
                Config.getController().alert("TA在你的黑名单里，不能进行此项操作", false);
            } else {
                controller.openPokeListWindow(user, 0);
            }
        } else if (v == blackFriend) {
            // Builds a confirmation that shows the nickname and id in red. The blacklist request
            // is sent only when the user confirms; cancelling does nothing.
            StringBuffer msg = new StringBuffer();
            msg.append("你确认要将")
                    .append(StringUtil.color(new StringBuilder().append(
                            user.getNickName()).append("(").append(user.getId())
                            .append(")<br>").toString(), "red"))
                    .append("列入黑名单吗?(24小时之内不能将其从黑名单中删除)");
            Config.getController().confirm(msg.toString(), new CallBack() {
                public void onCall() {
                    new PullBlackInvoker(user).start();
                }
            }, null);
        }
    }

    /**
     * Blacklist removal takes priority over unfriending. A user who is neither gets no prompt and
     * nothing happens.
     */
    private void delete() {
        if (Account.isBlackList(user)) {
            Config.getController().confirm(
                    "你确定要将玩家"
                            + StringUtil.color(user.getNickName(), "red")
                            + "从你的黑名单中解除吗 " + " <br/> ", new CallBack() {
                        @Override
                        public void onCall() {
                            new DeleteBlackInvoker(user).start();
                        }
                    }, null);
        } else if (Account.isFriend(user)) {
            Config.getController().confirm(
                    "你确定要将玩家"
                            + StringUtil.color(user.getNickName(), "red")
                            + "从你的好友列表中删除吗?", new CallBack() {
                        @Override
                        public void onCall() {
                            new DeleteInvoker(user).start();
                        }
                    }, null);
        }
    }

    /**
     * Each of these four invoker subclasses runs the base success handling first and then rebuilds
     * the window through setValue, so the buttons reflect the changed relationship.
     */
    private class AddInvoker extends AddFriend {
        public AddInvoker(User user) {
            super(user);
        }

        @Override
        protected void onOK() {
            super.onOK();
            setValue();
        }
    }

    private class PullBlackInvoker extends PullBlackFriend {
        public PullBlackInvoker(User user) {
            super(user);
        }

        @Override
        protected void onOK() {
            super.onOK();
            setValue();
        }
    }

    private class DeleteInvoker extends DeleteFriendInvoker {
        DeleteInvoker(User user) {
            super(user);
        }

        @Override
        protected void onOK() {
            super.onOK();
            setValue();
        }
    }

    private class DeleteBlackInvoker extends DeleteBlackListInvoker {
        private DeleteBlackInvoker(User user) {
            super(user);
        }

        @Override
        protected void onOK() {
            super.onOK();
            setValue();
        }
    }

    /**
     * Loads everything setValue and fillDeco read. The fields are assigned in fire and used only
     * after onOK opens the window.
     */
    private class QueryInvoker extends BaseInvoker {

        @Override
        protected String failMsg() {
            return "查询用户信息失败";
        }

        @Override
        protected void fire() throws GameException {
            // The lord query runs before the rich query because it uses the id of the user passed
            // to show(). The rich response then replaces user with the server's copy and updates
            // the user cache.
            OtherLordInfoClient olic = GameBiz.getInstance()
                    .otherLordInfoQuery(user.getId());
            fiefCnt = olic.getInfo().getFiefCount();
            // the second argument is the bit mask of info parts to query
            QueryRichOtherUserInfoResp resp = GameBiz
                    .getInstance()
                    .queryRichOtherUserInfo(user.getId(), 1572993L);
            user = resp.getUser();
            CacheMgr.userCache.replaceCache(user);
            manorInfoClient = resp.getMic();
            gardenList = resp.getGardens();
            wi = resp.getWi();
            // Guild info is looked up only from the local cache and only for a positive guild id.
            // Otherwise the field keeps its earlier value, which setGuildValue ignores.
            if (user.getGuildid() > 0)
                briefGuildInfoClient = CacheMgr.bgicCache.get(user.getGuildid());
        }

        @Override
        protected String loadingMsg() {
            return "查询用户信息";
        }

        @Override
        protected void onOK() {
            doOpen();
        }

    }

    /**
     * Poke is hidden below viewer level 1. The blacklist button shows only for a viewer at level 1
     * or above, and only when the player is not already blacklisted.
     */
    @Override
    protected void checkUI() {
        if (Account.user.getLevel() < 1) {
            ViewUtil.setGone(poke);
        } else {
            ViewUtil.setVisible(poke);
        }
        if (Account.user.getLevel() >= 1 && !Account.isBlackList(user)) {
            ViewUtil.setVisible(blackFriend);
        } else {
            ViewUtil.setGone(blackFriend);
        }
    }

    /**
     * Only ACTION_MOVE is handled, and every event is consumed. Movement within MIN_MOVE_PX of the
     * stored touch X is ignored, and the stored X is updated only after a move is applied, so
     * small drags add up until they pass the threshold.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventaction = event.getAction();
        int x = (int) event.getRawX();
        switch (eventaction) {
            case MotionEvent.ACTION_MOVE:
                int diff = drag.getTouchX() - x;
                if (diff > Constants.MIN_MOVE_PX
                        || diff < -Constants.MIN_MOVE_PX) {
                    // layer1 moves by the full difference within its range. The back layers move
                    // by diff scaled by the ratio of their overflow (width − total_w) to layer1's
                    // overflow, so all layers reach their ends together.
                    HomeDecoUtil.adjust(diff, layer1, total_w - layerWidth1);
                    // move the back layers proportionally, carrying the fractional part over
                    float tmp = diff * (layerWidth2 - total_w)
                            / (float) (layerWidth1 - total_w);
                    // Worked example: total_w 480, layer1 1200, layer2 840 gives a ratio of
                    // 360/720 = 0.5. A diff of 15 gives tmp 7.5, so 7 is applied and save2 becomes
                    // 0.5. The next 15 gives 7.5 again; save2 reaches 1.0, so 8 is applied and
                    // save2 resets to 0. That is 15 pixels in total, exactly half of 30.
                    save2 += (tmp - (int) tmp);
                    if (save2 >= 1) {
                        tmp += 1;
                        save2 -= 1;
                    }
                    if (save2 <= -1) {
                        tmp -= 1;
                        save2 += 1;
                    }
                    HomeDecoUtil
                            .adjust((int) tmp, layer2, total_w - layerWidth2);
                    // Same proportional step and carry as above, using layer3's width and its own
                    // accumulator, save3.
                    tmp = diff * (layerWidth3 - total_w)
                            / (float) (layerWidth1 - total_w);
                    save3 += (tmp - (int) tmp);
                    if (save3 >= 1) {
                        tmp += 1;
                        save3 -= 1;
                    }
                    if (save3 <= -1) {
                        tmp -= 1;
                        save3 += 1;
                    }
                    HomeDecoUtil
                            .adjust((int) tmp, layer3, total_w - layerWidth3);
                    drag.setTouchX(x);
                }
        }
        return true;
    }

    /**
     * Opens from a response obtained elsewhere. A null response changes nothing. A response with
     * no user still overwrites the manor, garden and wish fields, but the window does not open.
     */
    public void guide(QueryRichOtherUserInfoResp resp) {
        if (resp != null) {
            user = resp.getUser();
            if (user != null) {
                CacheMgr.userCache.updateExpTotal(user);
                CacheMgr.userCache.updateCache(user);
            }
            manorInfoClient = resp.getMic();
            gardenList = resp.getGardens();
            wi = resp.getWi();
            if (user != null)
                doOpen();
        }
    }

    /**
     * Returns the first layer1 child whose tag is a String equal to tag, or null if there is none.
     * Children tagged with Garden objects are skipped by the instanceof check.
     */
    public View getLayer1Child(String tag) {
        for (int i = 0; i < layer1.getChildCount(); i++) {
            View v = layer1.getChildAt(i);
            if (v.getTag() != null && v.getTag() instanceof String
                    && v.getTag().equals(tag))
                return v;
        }
        return null;
    }

}
