/*
 * Hosts the app's three-tab bottom bar, and on creation fetches a download address and checks for
 * a newer app version. onCreate adds the activity to ActivityUtils, builds the tabs and stores the
 * download address in Const.downloadUrl. It then calls updateVerson if no postpone time is stored
 * or if the stored one is more than a day old. updateVerson shows a dialog from the server's
 * answer: a forced update only allows exiting or opening the download page, while an optional one
 * lets the user postpone, saving the time that onCreate later compares. Two back presses within
 * two seconds call ActivityUtils.finish and end the process.
 */
package com.zalrivo.orangebaby;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalrivo.orangebaby.http.NetResponse;
import com.hjm.bottomtabbar.BottomTabBar;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.Date;

import com.zalrivo.orangebaby.model.main.CheckUpdateResult;
import com.zalrivo.orangebaby.model.InitResult;

import com.zalrivo.aframework.util.ActivityUtils;
import utils.Const;
import com.zalrivo.orangebaby.db.UserStorageUtils;

public class MainActivity extends AppCompatActivity {

    private BottomTabBar mBottomBar;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is zero until
     * then, so the first press always takes the hint branch.
     */
    private long firstPressBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Adds this activity to ActivityUtils before any of the exits that call
        // ActivityUtils.finish.
        ActivityUtils.add(this);
        mBottomBar = (BottomTabBar)findViewById(R.id.bottom_bar);
        // Tabs appear on the bar in the order they are added here; the change listener only logs
        // the position and name.
        mBottomBar.init(getSupportFragmentManager())
                .setImgSize(60, 60)
                .setFontSize(10)
                .setTabPadding(15, 8, 15)
                .setChangeColor(ContextCompat.getColor(this, R.color.orangebaby_yellow), ContextCompat.getColor(this, R.color.orangebaby_text_66))
                .addTabItem("课堂", R.mipmap.tab_ico_01_selected, R.mipmap.tab_ico_01_default, TabOneFragment.class)
                .addTabItem("圈子", R.mipmap.tab_ico_02_selected, R.mipmap.tab_ico_02_default, TabTwoFragment.class)
                .addTabItem("我", R.mipmap.tab_ico_03_selected, R.mipmap.tab_ico_03_default, TabThreeFragment.class)
                .setTabBarBackgroundResource(R.color.orangebaby_FA)
                .setDividerColor(ContextCompat.getColor(this,R.color.gray3))
                .isShowDivider(true)
                .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                    @Override
                    public void onTabChange(int position, String name) {
                        Log.i("TGA", "位置："+position + "      选项卡："+name);
                    }
                });

        // Runs apart from the version check, so Const.downloadUrl is filled even when the check is
        // skipped; the dialogs still fetch the address again when clicked.
        getUpdateUrl();
        // A stored value of 0 means no postpone time was saved, so the check runs at once;
        // otherwise 1000*60*60*24 = 86,400,000 ms must have passed since the user last pressed
        // cancel on an optional update.
        if(UserStorageUtils.getInstance(this).getAppUpdate()!=0){
            //如果有时间，并时间间隔大于24个小时
            if(new Date().getTime()-UserStorageUtils.getInstance(this).getAppUpdate()>1000*60*60*24){
                updateVerson();
            }
        }else{
            updateVerson();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Two presses within 2000 ms exit: a press at t=10,000 shows the toast and stores
                // 10,000; a second press at 11,500 is 1,500 later and exits, while one at 12,500
                // is 2,500 later and shows the toast again.
                if (secondTime - firstPressBackTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstPressBackTime = secondTime;
                    // Returning true consumes the key, so the default back handling does not close
                    // the activity.
                    return true;
                } else {
                    ActivityUtils.finish();
                    System.exit(0);
                }
                break;
        }

        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新版本
     */
    private void updateVerson() {
        // The callback reads a CheckUpdateResult: needUpdate 1 brings up a dialog and force 1
        // makes it the forced kind; any other needUpdate value shows nothing.
        new MineHandler(this).updateVerson(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                final CheckUpdateResult result=(CheckUpdateResult)nr.getResult();
                if(result.getNeedUpdate()==1){
                    if(result.getForce()==1){
                        // The forced dialog has setCancelable(false), so back or an outside tap
                        // cannot dismiss it; the user can only exit the app or open the download
                        // page.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("更新")
                                .setMessage(result.getDesc())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityUtils.finish();
                                        System.exit(0);
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The address is fetched again at click time instead of
                                        // reusing the value from getUpdateUrl, and this refreshes
                                        // Const.downloadUrl too.
                                        new MineHandler(MainActivity.this).getUpdateUrl(new IHttpAPi() {
                                            @Override
                                            public void onCallBack(NetResponse nr) {
                                                InitResult initResult=(InitResult) nr.getResult();
                                                Const.downloadUrl=initResult.getUpdateUrl();
                                                Uri uri ;
                                                if(initResult.getUpdateUrl().startsWith("http://")||initResult.getUpdateUrl().startsWith("https://")){
                                                     uri = Uri.parse (initResult.getUpdateUrl());
                                                }else{
                                                     uri = Uri.parse ("http://"+initResult.getUpdateUrl());
                                                }
                                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);//点开是浏览器
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    }else{
                        // The optional dialog stays cancelable. Only the cancel button saves a
                        // postpone time, so dismissing it another way saves nothing and the next
                        // launch checks again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("更新")
                                .setMessage(result.getDesc())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Saves the current time in milliseconds; onCreate
                                        // compares against it to skip the check for 24 hours.
                                        UserStorageUtils.getInstance(MainActivity.this).setAppUpDate(new Date().getTime());
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        new MineHandler(MainActivity.this).getUpdateUrl(new IHttpAPi() {
                                            @Override
                                            public void onCallBack(NetResponse nr) {
                                                InitResult initResult=(InitResult) nr.getResult();
                                                Const.downloadUrl=initResult.getUpdateUrl();
                                                Uri uri ;
                                                if(initResult.getUpdateUrl().startsWith("http://")||initResult.getUpdateUrl().startsWith("https://")){
                                                    uri = Uri.parse (initResult.getUpdateUrl());
                                                }else{
                                                    uri = Uri.parse ("http://"+initResult.getUpdateUrl());
                                                }
                                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);//点开是浏览器
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                        builder.show();
                    }
                }
            }
        });
    }

    /**
     * 获取下载地址
     */
    private void getUpdateUrl(){
        // Only stores the address in the shared Const field; nothing else in this class reads the
        // result.
        new MineHandler(this).getUpdateUrl(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                InitResult initResult=(InitResult) nr.getResult();
                Const.downloadUrl=initResult.getUpdateUrl();
            }
        });
    }

}
