/*
 * Splash screen that prepares app-wide state and then routes onward at once. onCreate initialises
 * app info and config, logs a one-time activation event, and stores the last known location in the
 * static CacheDirs fields. onResume opens LunchPictureActivity until the intro pictures are marked
 * as seen, otherwise MainActivity, and then finishes this activity.
 */
package com.game.hl.activity.start;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.CacheDirs;
import com.game.hl.data.MesSystemObj;
import com.tendcloud.tenddata.TCAgent;

/**
 * @Description:欢迎页
 */
public class LunchActivity extends BaseActivity {

    public LunchActivity() {
        new Handler();
    }

    /**
     * 启动app
     *
     * @param bundle
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //初始化app基本信息
        HaiLiaoApplication.getInstance().initAppInfo();
        //加在手机配置
        SystemConfigManager.getInstance().loadConfig();
        // The first-launch flag is set right after logging, so the activation event is sent only
        // on the first launch that reaches this point.
        if(!MesSystemObj.getFirstLunchOver()){
            TCAgent.onEvent(this, "激活人数统计");
            MesSystemObj.setFirstLunchOver();
        }
        // GPS is preferred, and the network provider is tried only when GPS has no cached fix; if
        // both return null, the previous CacheDirs coordinates stay unchanged.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                CacheDirs.latitude = location.getLatitude();
                CacheDirs.longitude = location.getLongitude();
            }
        } else {
            CacheDirs.latitude = location.getLatitude();
            CacheDirs.longitude = location.getLongitude();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!MesSystemObj.getLunchVideoOver()){
            //启动图还未看过时，进入启动图页面
            Intent intent = new Intent(LunchActivity.this,LunchPictureActivity.class);
            startActivity(intent);
        }else{
            //进入主界面
            Intent intent = new Intent(LunchActivity.this,MainActivity.class);
            startActivity(intent);
        }
        // Finishing here keeps this screen out of the back stack, so back from the next screen
        // does not return to it.
        LunchActivity.this.finish();

    }
}
