/*
 * Hosts the app's three main pages in a pager and switches among them through three tab labels and
 * a publish view. whichScreen holds the selected index (0 to 2). startActivity() moves the pager
 * to that index, and setBtnStatus disables the label of the shown page so it stands apart from the
 * other two. onCreate inflates and binds the views, colours the system bars, and builds the
 * fragment list and adapter. init then records the static instance and shows page 0. Activity
 * results are forwarded to the page on screen, analytics sessions follow onResume and onPause, and
 * two back presses within two seconds end the process.
 */
package com.selvotra.saijar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.MainFragmentPagerAdapter;
import com.selvotra.saijar.ui.me.WoAc;
import com.selvotra.saijar.ui.real.RealImgAc;
import com.selvotra.saijar.ui.real.RealImgAddTagAc;
import com.selvotra.saijar.ui.scene.SceneAc;
import com.selvotra.saijar.widget.NoScrollViewPager;
import com.selvotra.saijar.widget.OverlayCrossDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainGroupActivity extends AppCompatActivity {
    @Bind(R.id.tv_scene)
    TextView tvScene;
    @Bind(R.id.tv_real)
    TextView tvReal;
    @Bind(R.id.tv_my)
    TextView tvMy;
    @Bind(R.id.main_container)
    NoScrollViewPager mainContainer;
    /**
     * Selected page index, matching the order fragments are added in onCreate; the default 0 makes
     * the first page show on launch.
     */
    private int whichScreen = 0;
    /**
     * Created once in init and reused, so every publish click shows the same dialog instance.
     */
    private OverlayCrossDialog overlayCrossDialog = null;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 guarantees the
     * first press only shows the hint.
     */
    private long firstTime = 0;

    /**
     * Set in init to the most recently created activity and not cleared in onDestroy; getInstance
     * returns null only before any init has run.
     */
    private static MainGroupActivity INSTANCE = null;
    private Intent intent;
    private Context mContext;

    public static MainGroupActivity getInstance() {
        return INSTANCE != null ? INSTANCE : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_group);
        ButterKnife.bind(this);
        ImmersionBar immersionBar =
                ImmersionBar.with(this).barColor(R.color.transparent);
        // A missing setting reads as 0 and so takes the first branch.
        if (Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0) == 0) {
            //虚拟导航按键存在
            immersionBar.fullScreen(false).navigationBarColor(R.color.black).init();
        } else {
            //说明虚拟导航按键被隐藏
            immersionBar.fullScreen(true).navigationBarColor(R.color.transparent).init();
        }
        /**
         * 初始化界面控制
         */
        fragments.add(new SceneAc());
        fragments.add(new RealImgAc());
        fragments.add(new WoAc());

        // onActivityResult indexes this same list by the pager's current item, so positions must
        // line up with whichScreen: SceneAc 0, RealImgAc 1, WoAc 2.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mainContainer.setAdapter(adapter);
        mainContainer.setOffscreenPageLimit(-1);
        // init must run after the adapter is set, because it moves the pager to page 0 and updates
        // the labels.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the share API and the bar helper hold for this activity.
        UMShareAPI.get(this).release();
        ImmersionBar.with(this).destroy();
    }


    private void init() {
        // The instance, Intent and publish dialog are prepared before the first page switch.
        INSTANCE = this;
        mContext = this;
        intent = new Intent();
        overlayCrossDialog = new OverlayCrossDialog(mContext);
        startActivity();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share API save its own state along with the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking needs the matching onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_scene, R.id.tv_real, R.id.tv_my, R.id.iv_publish})
    public void onViewClicked(View view) {

        // Tab clicks change whichScreen. A publish click only shows the dialog and leaves
        // whichScreen unchanged, so the refresh below keeps the current page.
        switch (view.getId()) {
            case R.id.tv_scene:
                whichScreen = 0;
                break;
            case R.id.tv_real:
                whichScreen = 1;
                break;
            case R.id.tv_my:
                whichScreen = 2;
                break;
            case R.id.iv_publish:
                overlayCrossDialog.show();
                break;
        }
        setBtnStatus();
        // For example, tapping tv_real sets 1, shows page 1 and disables only tvReal.
        startActivity();
    }

    private void alertDialog() {
        OverlayCrossDialog dialog = new OverlayCrossDialog(mContext);
        dialog.show();
    }

    /**
     * Disables only the label of the page on screen and enables the other two; an index outside 0
     * to 2 changes nothing.
     */
    private void setBtnStatus() {
        if (whichScreen == 0) {
            tvScene.setEnabled(false);
            tvReal.setEnabled(true);
            tvMy.setEnabled(true);
        } else if (whichScreen == 1) {
            tvScene.setEnabled(true);
            tvReal.setEnabled(false);
            tvMy.setEnabled(true);
        } else if (whichScreen == 2) {
            tvScene.setEnabled(true);
            tvReal.setEnabled(true);
            tvMy.setEnabled(false);
        }
    }


    /**
     * 切换到当前选中的页面
     */
    public void startActivity() {
        // This overload takes no Intent and only switches pages, while startActivity(Intent) still
        // launches activities. An index outside 0 to 2 leaves the pager where it is.
        if (whichScreen == 0) {
            mainContainer.setCurrentItem(0);
        } else if (whichScreen == 1) {
            mainContainer.setCurrentItem(1);
        } else if (whichScreen == 2) {
            mainContainer.setCurrentItem(2);
        }
        setBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes first to the fragment now on screen.
        fragments.get(mainContainer.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        // Request 1002 returns picked image paths under select_result, and only the first path is
        // passed to the tag screen.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> pathList = data
                            .getStringArrayListExtra("select_result");
                    // The 实况 page opens the tag screen itself when it is showing.
                    if (pathList != null && pathList.size() > 0 && mainContainer.getCurrentItem() != 1) {
                        Intent addTagIntent = new Intent(mContext, RealImgAddTagAc.class);
                        addTagIntent.putExtra("imagePath", pathList.get(0));
                        startActivity(addTagIntent);
                    }
                }
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not finish the
        // activity; other keys go to the superclass.
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Presses more than 2000 ms apart only show the hint and restart the window. For
                // example, presses at t=5000 and t=6500 differ by 1500, so the second press ends
                // the process.
                if (secondTime - firstTime > 2000) {

                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

                    firstTime = secondTime;

                } else {
                    System.exit(0);

                }

                break;

            default:
                b = super.onKeyUp(keyCode, event);
                break;
        }
        return b;
    }


}
