/*
 * Gathers static UI helpers for version lookup, tab styling, WeChat detection, logging, image
 * loading, dialing and view sizing. saveScreenSize stores the screen's pixel size through
 * PrefsHelper. The layout helpers read it back to size views as fractions of the screen, so it has
 * to run before them; otherwise they read 0.
 */
package com.dalnezo.house.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnezo.house.R;
import com.dalnezo.house.view.DrawableCenterTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UiUtils {
    //获取版本号
    public static String getVersionName(Context context) {
        // Stays empty if the package manager cannot find this app's own package.
        String mVerName="";
        try {
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVerName=info.versionName;
            logInfo("本软件的版本号。。" + mVerName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVerName;
    }

    //设置Tab样式
    public static void setTabStyle(Context context, boolean select, DrawableCenterTextView tabView) {
        // 设置Tab按钮的图标
        Drawable dra;
        // 设置Tab按钮的文字颜色
        int selectColor;
        // Selected tabs get the selected icon and main red text; others get the normal icon and
        // the bottom line color.
        if (select) {
            dra=context.getResources().getDrawable(R.mipmap.ic_tab_selected);
            selectColor=context.getResources().getColor(R.color.main_red);
        } else {
            dra=context.getResources().getDrawable(R.mipmap.ic_tab_normal);
            selectColor=context.getResources().getColor(R.color.tab_bottom_line_color);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the icon goes to the right of the text.
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        tabView.setTextColor(selectColor);
        tabView.setCompoundDrawables(null, null, dra, null);
    }

    //检测微信是否安装
    public static boolean isWeChatInstalled(Context context) {
        boolean installFlag = false;
        // Scans installed packages for the WeChat package name and stops at the first match; a
        // null list counts as not installed.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    installFlag = true;
                    break;
                }
            }
        }
        return installFlag;
    }

    //打印log
    public static void logInfo(String msg){
        Log.i("tag", msg);
    }

    //判断传过来的参数是否是JSON格式
    public static boolean isJsonString(String str){
        boolean isJson=false;
        if(!TextUtils.isEmpty(str)){
            // Looks only at the first character: any text starting with { or [ passes even if the
            // rest is not JSON, a leading space fails, and null or empty input returns false.
            char ch[] =str.substring(0, 1).toCharArray();
            char startChar=ch[0];
            if(startChar=='{'||startChar=='['){
                isJson=true;
            }
        }
        return isJson;
    }

    //图片加载(支持uri路径上既带\ 也带/)
    public static void loadImage(Context context, ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) return;
        String url2 = url;
        if(url.contains("\\/")){
             url2 = url.replace("\\/", "/");
        }
        Picasso.with(context)
                .load(url2)
                .placeholder(R.mipmap.ic_loading_image)
                .error(R.drawable.ic_enpty)
                .into(imageView);
    }

    //打电话
    public static void callPhone(String no, Activity activity) {
        try {
            // The service number is always dialed; a non-empty no is appended after a comma, which
            // dialers treat as a pause before sending it, so no 801 gives tel: servicePhone,801.
            String  phone=Constants.servicePhone;
            if(!TextUtils.isEmpty(no)){
                phone=phone+","+no;
            }
            logInfo("phone:"+phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ACTION_DIAL only opens the dialer with the number filled in; any exception, such as
            // no app handling the intent, shows a failure toast.
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("拨打电话有误");
        }
    }

    //拨打电话
    public static void dialNumber(String phone, Activity activity) {
        try {
            // A number with exactly one dash and more than four characters before it gets the dash
            // changed to a pause comma, so 40012345-67 becomes 40012345,67. 010-12345678 stays as
            // is, since 010 has three characters; a null phone throws and reaches the toast.
            String []arr=phone.split("-");
            if(arr.length==2 && arr[0].length()>4){
                phone=phone.replace("-",",");
            }
            logInfo("no phone pre:"+phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("拨打电话有误");
        }
    }

    /**
     * 获得屏幕分辨率
     */
    public static void saveScreenSize(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        int screenHeight = localDisplayMetrics.heightPixels;
        int screenWidth = localDisplayMetrics.widthPixels;
        logInfo("screen width:"+screenWidth+" height:"+screenHeight);
        // Raw pixel sizes of the default display, saved under the Constants keys that the layout
        // helpers read.
        PrefsHelper.getInstance().putInt(Constants.screenHeightKey,screenHeight);
        PrefsHelper.getInstance().putInt(Constants.screenWidthKey,screenWidth);
    }

    //设置view宽度为屏幕的一半，高度为宽度的6/10
    public static void setHalfWidthLayout(View view) {
        int screenWidth = PrefsHelper.getInstance().getInt(Constants.screenWidthKey);
        // With a 1080 px width: 540, height 540*6/10 = 324, and the view gets 480 x 324 because 60
        // comes off the width only.
        int imageWith = screenWidth / 2;
        int imageHeight = imageWith * 6 / 10;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWith-60,imageHeight);
        view.setLayoutParams(lp);
        // FIT_XY stretches the image to fill the new size, ignoring its aspect ratio.
        if(view instanceof ImageView){
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    //设置view宽度为屏幕的一半,高度为宽度的7/10
    public static void setRelativeLayoutRule(View view,int position) {
        int screenWidth = PrefsHelper.getInstance().getInt(Constants.screenWidthKey);
        int imageWith = screenWidth * 5 / 10;
        int imageHeight = imageWith * 7 / 10;
        // With width 1080: 540 x 378 before the 60 px width cut, so 480 x 378; position is a
        // RelativeLayout rule such as ALIGN_PARENT_RIGHT, added without an anchor.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWith-60,imageHeight);
        lp.addRule(position);
        view.setLayoutParams(lp);
        if(view instanceof ImageView){
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    //设置view宽度为屏幕的3/10,视图高度为宽度的8/10再加10
    public static void setThirdWidthLayout(View view) {
        int winWidth = PrefsHelper.getInstance().getInt(Constants.screenWidthKey);
        int imageWith = winWidth * 3 / 10;
        // With width 1080: 324 wide and 324*8/10+10 = 269 high; integer division truncates at each
        // step.
        int imageHeight = imageWith * 8 / 10+10;
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageWith,imageHeight);
        view.setLayoutParams(lp);
        if(view instanceof ImageView){
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    //设置view宽度为屏幕的3/10,视图高度为宽度的8/10
    public static void setThirdWidthSquareLayout(View view) {
        int winWidth = PrefsHelper.getInstance().getInt(Constants.screenWidthKey);
        int imageWith = winWidth * 3 / 10;
        // Same width as setThirdWidthLayout without the extra 10, so 1080 gives 324 x 259.
        int imageHeight = imageWith * 8 / 10;
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imageWith,imageHeight);
        view.setLayoutParams(lp);
        if(view instanceof ImageView){
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    //设置view宽度为屏幕的3/10,视图高度为宽度的9/10
    public static void setRelativeLayoutBelow(View view,int belowPosition,int parentPosition) {
        int winWidth = PrefsHelper.getInstance().getInt(Constants.screenWidthKey);
        int imageWith = winWidth * 3 / 10;
        int imageHeight = imageWith * 9 / 10;
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(imageWith,imageHeight);
        lp.addRule(belowPosition);
        // Only a positive id adds the BELOW anchor; with width 1080 the view is 324 x 291.
        if(parentPosition>0){
            lp.addRule(RelativeLayout.BELOW, parentPosition);
        }
        view.setLayoutParams(lp);

        if(view instanceof ImageView){
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    //设置view高度为屏幕高度的fraction/divisor
    public static void setViewHeightByRatio(View view,int fraction,int divisor) {
        int screenHeight = PrefsHelper.getInstance().getInt(Constants.screenHeightKey);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Multiplies before dividing to keep precision, so height 1920 with 1/3 gives 640; the
        // view must already have layout params, and a divisor of 0 throws ArithmeticException.
        lp.height = screenHeight * fraction / divisor;
        view.setLayoutParams(lp);
    }

    /**
     * 测量View高度
     * @param child
     */
    public static int measureHeight(View child){
        measure(child);
        int childHeight=child.getMeasuredHeight();
        return childHeight;
    }

    private static void measure(View child) {
        // Both specs are UNSPECIFIED, so the child reports its natural height with no parent
        // limit, and the caller gets it without a layout pass.
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
