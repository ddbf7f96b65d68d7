/*
 * Drives the start screen: init builds the layout, wires the buttons and shows the menu, and enter
 * either starts the SDK login or switches to a progress view. In that view the bar and caption are
 * moved by checkVer, loadConfig, login and the six init(int) steps, and each of these hands its
 * work to the main activity. The init(int) steps chain themselves through the content view's
 * message queue, and after the last one the screen closes its popups and opens the game views.
 * While the progress view is up, a TipsWorker on the shared handler shows a new random tip every
 * ten seconds; showMenu, destory and the last init step stop it. init must run before the other
 * methods, since they all use views found there.
 */
package com.branelia.fruit.uc.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.UCModeCtrl;
import com.branelia.fruit.uc.UCSdkConfig;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.activity.MainActivity;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.config.Verify;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddrInvoker;
import com.branelia.fruit.uc.invoker.DeleteSDCardImgInvoker;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UpdateVersion;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.ui.alert.RemedyGameTip;
import com.branelia.fruit.uc.ui.window.PopupUI;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Home extends PopupUI implements View.OnClickListener {
    /**
     * Full width in pixels of the loading bar at 100 percent: 213.3 is scaled by Config.scaleRate
     * and truncated, so a rate of 1.5 gives (int)319.95 = 319.
     */
    private static final int offset = (int)(213.3 * Config.scaleRate);
    /**
     * Bound to the thread that constructs Home; it runs worker and holds its delayed reposts.
     */
    private Handler handler = new Handler();
    private Button website;
    private ImageButton enter;
    private ImageButton retrievepswd;
    private TextView tipsTxt;
    private TipsWorker worker = new TipsWorker();
    /**
     * Captions for the init(int) steps, indexed by step number together with percent; both arrays
     * have six entries, and init(int) treats an index at or past tip.length as the end of loading.
     */
    private String[] tip = {
            Config.getController().getString(R.string.Home_tip_1),
            Config.getController().getString(R.string.Home_tip_2),
            Config.getController().getString(R.string.Home_tip_2),
            Config.getController().getString(R.string.Home_tip_2),
            Config.getController().getString(R.string.Home_tip_3),
            Config.getController().getString(R.string.Home_tip_4)};
    /**
     * Bar position for each init(int) step, so step 0 shows 50 percent and step 5 fills the bar.
     */
    private int[] percent = {50, 60, 70, 80, 90, 100};

    private View menu;
    private View content;
    private View loadingBar;
    private View loading;
    private View loadingP;
    private View loadingText;
    private View tips;
    private View help;
    private View phone;
    private View repair;
    private View site;
    private View setting;
    private View downloadApk;
    private MainActivity main;

    @Override
    public void onClick(View v) {
        // Every click plays the button sound before it is routed, including a click that matches
        // no branch below.
        SoundMgr.play(R.raw.sfx_button_default);
        if (v == website) {
        	// The website button triggers the SDK logout; switchAccount decides whether that
        	// button is visible at all.
        	UCModeCtrl.ucSdkLogout();
        } else if (v == enter) {
            enter();
        } else if (v == setting) {
            controller.openGameSetting();
        } else if (v == help) {
            controller.openHelp();
        } else if (v == site) {
            controller.openSite(CacheMgr.dictCache.getDict(1001, 1));
        } else if (v == retrievepswd){
            controller.openRertievePwd();
        } else if (v  == downloadApk) {
            // The update thread is started only from the confirm callback, so nothing is
            // downloaded unless the user confirms.
            controller.confirm(Config.getController().getString(R.string.Home_onClick_1), new CallBack() {
                @Override
                public void onCall() {
                    new UpdateVersion().start();
                }
            }, null);
        } else if (v == repair) {
            new RemedyGameTip().show();
        } else if (v == phone) {
            MsgConfirm msgConfirm = new MsgConfirm();
            ((Button)msgConfirm.getOkButton()).setText(Config.getController().getString(R.string.Home_onClick_2));
            msgConfirm.show(Config.getController().getString(R.string.Home_onClick_3), "", false, new CallBack() {
                @Override
                public void onCall() {
                    // The number is read from getDict(1302, 1) when the user confirms, not when
                    // the dialog opens; if StringUtil.isNull reports it missing, an alert is shown
                    // instead of a dial intent.
                    String p = CacheMgr.dictCache.getDict(1302, 1);
                    if (!StringUtil.isNull(p)) {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in;
                        // it does not place the call itself.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append(p).toString()));
                        main.startActivity(it);
                    } else {
                    	Home.this.controller.alert(Config.getController().getString(R.string.Home_onClick_4), false);
                    }
                }
            }, null);
        }
    }

    @Override
    protected void bindField() {
    }

    @Override
    protected void destory() {
        // The worker is removed first so it stops rescheduling itself for a view that is leaving
        // the hierarchy; the removeView call undoes the addView done in init.
        handler.removeCallbacks(worker);
        ((ViewGroup)controller.findViewById(R.id.main)).removeView(content);
    }

    @Override
    protected View getPopupView() {
        return content;
    }

    /**
     * Reads the installed package's versionCode, returning 0 if the package manager cannot find
     * the package.
     */
    private int getVerCode(){
        int verCode = 0;
        try {
            verCode = Config.getController().getMainActivity().getPackageManager().getPackageInfo(Config.getController().getMainActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return verCode;
    }

    protected void init() {
    	Verify.check();
        new AddrInvoker().start();
        // The home layout is inflated and attached under R.id.main here, and destory removes the
        // same view, so init and destory must be called in pairs.
        content = controller.inflate(R.layout.home);
        ((ViewGroup)controller.findViewById(R.id.main)).addView(content);
        imageHolder.setBg(content.findViewById(R.id.home), R.drawable.logobg);
        ViewUtil.fit3Layout(content);
        imageHolder.setBg(content.findViewById(R.id.logo), R.drawable.logo);

        menu = content.findViewById(R.id.menu);
        enter = (ImageButton)content.findViewById(R.id.enter);
        enter.setOnClickListener(this);
        website = (Button)content.findViewById(R.id.website);
        website.setOnClickListener(this);
        this.setting = content.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        this.phone = content.findViewById(R.id.phone);
        phone.setOnClickListener(this);
        repair = content.findViewById(R.id.repair);
        repair.setOnClickListener(this);
        help = content.findViewById(R.id.help);
        help.setOnClickListener(this);
        site = content.findViewById(R.id.site);
        site.setOnClickListener(this);
        User account = PrefAccess.getUser();
        retrievepswd = (ImageButton)content.findViewById(R.id.retrievepassword);
        // A stored user with a positive id and a non-empty password gets the qiehuan image, any
        // other user the zhaohui image; a click goes to openRertievePwd in both cases.
        if (account.getId() > 0 && !StringUtil.isNull(account.getPassword())) {
            retrievepswd.setImageResource(R.drawable.qiehuan);
        } else {
            retrievepswd.setImageResource(R.drawable.zhaohui);
        }
        retrievepswd.setOnClickListener(this);
        tips = content.findViewById(R.id.tips);
        tipsTxt = (TextView)content.findViewById(R.id.tipText);

        // The label is the prefix chosen by Config.useFor (values 1 to 3; any other value gives no
        // prefix), then the versionName resource, then the versionCode in parentheses, so useFor 0
        // with code 12 shows the name followed by (12).
        String useFor = "";
        if (Config.useFor == 1) {
        	useFor = Config.getController().getString(R.string.Home_init_1);
        } else if (Config.useFor == 2) {
        	useFor = Config.getController().getString(R.string.Home_init_2);
        } else if (Config.useFor == 3) {
        	useFor = Config.getController().getString(R.string.Home_init_3);
        }
        ViewUtil.setText(content.findViewById(R.id.version), useFor + controller.getResources().getString(R.string.app_versionName) + "(" + getVerCode() + ")");
        loadingBar = content.findViewById(R.id.loadingBar);
        loading = content.findViewById(R.id.loading);
        loadingP = content.findViewById(R.id.loadingP);
        loadingText = content.findViewById(R.id.loadingText);

        // main must be set before any progress method runs, because checkVer, loadConfig, login
        // and init(int) all call into it.
        main = (MainActivity)controller.getMainActivity();
        // Starting in menu state also sets the bar to 0 and removes any pending tip worker.
        showMenu();
        clearNotify();
   }

   private void clearNotify(){
       // The literal "notification" is the value of Context.NOTIFICATION_SERVICE; cancel works by
       // id, so these three ids must match the ids used when the notifications were posted.
       NotificationManager nm = (NotificationManager)controller.getSystemService("notification");
       nm.cancel(10000);
       nm.cancel(10002);
       nm.cancel(10001);
   }

    public void enter() {
        // Without an SDK login the progress view is not shown; only the login call is made, with
        // the controller's callback listener.
        if (UCSdkConfig.loginStatus) {
            showProgress();
            checkVer();
        } else {
        	UCModeCtrl.ucSdkLogin(Config.getController().getMainActivity(), Config.getController().getUcCallbackListener());
        }
    }

    public void showProgress(){
        // The worker is posted at once, so the first tip appears together with the progress view.
        handler.post(worker);
        ViewUtil.setGone(menu);
        ViewUtil.setGone(site);
        ViewUtil.setGone(help);
        ViewUtil.setGone(phone);
        ViewUtil.setVisible(loadingBar);
        ViewUtil.setVisible(tips);
        ViewUtil.setGone(website);
    }

    public void setPercent(int p){
        // Multiplying before dividing keeps integer precision: with offset 319 and p 35, 319 * 35
        // / 100 = 111 pixels. The same value is used as the bar width and as loadingP's left
        // margin, so loadingP is pushed right by exactly the filled width.
        int v = offset * p / 100;
        android.view.ViewGroup.LayoutParams lp = loading.getLayoutParams();
        lp.width = v;
        loading.setLayoutParams(lp);
        android.view.ViewGroup.MarginLayoutParams mp = (android.view.ViewGroup.MarginLayoutParams)loadingP.getLayoutParams();
        mp.leftMargin = v;
        loadingP.setLayoutParams(mp);
        loadingBar.invalidate();
    }

    public void setLoadingText(String s) {
        ViewUtil.setText(loadingText, s);
    }

    public void showMenu() {
        // Resets the progress view so a later enter starts from an empty bar and a blank caption.
        setPercent(0);
        ViewUtil.setText(loadingText, "");
        ViewUtil.setGone(loadingBar);
        ViewUtil.setGone(tips);
        ViewUtil.setVisible(menu);
        ViewUtil.setGone(site);
        ViewUtil.setGone(help);
        ViewUtil.setGone(phone);
        handler.removeCallbacks(worker);
    }

    public void post(Runnable r){
        // Queues r on the content view; content is null until init has run.
        content.post(r);
    }

    public void checkVer(){
        ViewUtil.setText(loadingText, Config.getController().getString(R.string.Home_checkVer));
        // checkVer, loadConfig and login set the bar to 2, 25 and 35 percent, all below the 50
        // percent of the first init(int) step.
        setPercent(2);
        main.checkVer();
    }

    public void login() {
        ViewUtil.setText(loadingText, Config.getController().getString(R.string.Home_login));
        setPercent(35);
        main.login();
    }

    public void loadConfig() {
        ViewUtil.setText(loadingText, Config.getController().getString(R.string.Home_loadConfig));
        setPercent(25);
        main.loadConfig();
    }

    public void init(final int i){
        // Index i selects the caption and percent of step i, and "..." is appended to the caption
        // before it is shown.
        if (i < tip.length) {
            ViewUtil.setText(loadingText, new StringBuilder(tip[i]).append("...").toString());
            setPercent(percent[i]);
            // The step runs in a later message on the content view's queue, so the caption and bar
            // set above are applied first, and each step starts the next one by calling init(i +
            // 1) at its end.
            content.post(new Runnable() {
                public void run() {
                    switch (i) {
                        case 0:
                            try {
                                main.initAccount();
                            } catch (GameException e) {
                                // A GameException from initAccount puts the screen back into menu
                                // state, shows the exception's message and returns before init(i +
                                // 1), so no later step runs.
                                showMenu();
                                controller.alert(e.getErrorMsg(), false);
                                return;
                            }
                            break;
                        case 1:
                            main.initUI1();
                            break;
                        case 2:
                            main.initUI2();
                            break;
                        case 3:
                            main.initUI3();
                            break;
                        case 4:
                            main.initMap();
                            break;
                        case 5:
                            main.initUserInfo();
                            break;
                    }
                    init(i + 1);
                }
            });
        } else {
            // All six steps are done: the tips stop, the popups close and the game views open.
            handler.removeCallbacks(worker);
            controller.closeAllPopup();
            controller.openPreViewMain();
            // If checkSDCard passes, free space is judged on the SD card, otherwise on data
            // memory; either shortage shows the same confirm with the sdCard or memory string
            // filled in.
            if (controller.getFileAccess().checkSDCard()) {
                if (!controller.getFileAccess().isSDCardEnough()) {
                    showMemTip(Config.getController().getString(R.string.sdCard));
                }
            } else {
                if (!Setting.isDataMemEnough()) {
                    showMemTip(Config.getController().getString(R.string.memory));
                }
            }
            controller.openFirst();
        }
    }

    private void showMemTip(String s) {
        // The message is the Home_showMemTip_1 template with s inserted by repParams, and
        // confirming starts DeleteSDCardImgInvoker.
        controller.confirm(Config.getController().getString(R.string.Home_showMemTip_2), StringUtil.repParams(Config.getController().getString(R.string.Home_showMemTip_1), s), new CallBack() {
            @Override
            public void onCall() {
                new DeleteSDCardImgInvoker().start();
            }
        }, null);
    }

    public void switchAccount(boolean isVisible) {
        // Hiding uses GONE, so the button also gives up its layout space.
        website.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A runnable that reschedules itself: each run shows one tip and posts itself again on handler
     * 10000 ms later, so it keeps looping until its callbacks are removed.
     */
    private class TipsWorker implements Runnable{
        public void run() {
        	String tipText = null;
        	try{
        		// An exception from the tips cache is swallowed and, like an empty result, falls
        		// back to the default Home_TipsWorker_run_1 text.
        		tipText = CacheMgr.tipsCache.getTips(CacheMgr.tipsCache.getRandomNum());
        	}catch(Exception e){}
        	if(StringUtil.isNull(tipText)){
        		tipText = Config.getController().getString(R.string.Home_TipsWorker_run_1); 
        	}
            // The header string, a colon and a <BR/> line break come before the tip, and
            // setRichText renders the result.
            ViewUtil.setRichText(tipsTxt, new StringBuilder(Config.getController().getString(R.string.Home_TipsWorker_run_2)).append(":<BR/>")
                    .append(tipText).toString());
            handler.postDelayed(worker, 10000);
        }
    }

    @Override
    public boolean goBack(){
        // Back calls controller.quit only while this popup is shown, and then reports the press as
        // handled; otherwise it returns false and the press is left to other handlers.
        if(isShow()){
            controller.quit();
            return true;
        }
        return false;
    }
}
