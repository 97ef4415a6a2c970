/*
 * Shows a swipeable set of intro images with a row of indicator dots and a sliding cursor, and
 * lets the user go on to MainActivity from the last page. initViews first asks for permissions. It
 * then builds the page images and the dots side by side and wires the pager. After the first
 * layout the dot spacing is measured into distance, scrolling moves the cursor by that spacing,
 * and landing on the last page shows the start button. The button only goes on once the
 * asynchronous permission callback has set permissionsGranted.
 */
package com.dalnezo.house.ue.ui;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnezo.house.R;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_introduce_page)
public class IntroducePageActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;

    @ViewInject(R.id.indicatorLayout)
    LinearLayout indicatorLayout;

    @ViewInject(R.id.cursor)
    ImageView cursorView;

    @ViewInject(R.id.startButton)
    Button startButton;

    /**
     * One image per background, built in setupIndicators; its size decides which page counts as
     * last in onPageSelected.
     */
    ArrayList<ImageView> pageViews;
    /**
     * Pixel gap between the left edges of two adjacent dots; it stays zero until the first layout
     * pass sets it.
     */
    int distance;

    /**
     * One page and one indicator dot are made per entry, so this length sets the page count.
     */
    private int[] pageBackgrounds = {R.mipmap.xh, R.mipmap.xh2, R.mipmap.xh3};

    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};
    /**
     * Set only in the permission-granted callback; after a denial it stays false and the start
     * button keeps the user here.
     */
    boolean permissionsGranted = false;

    @Override
    public void initViews() {
        checkPermissions();
        // A stored height of 0 is read as never saved, so the screen size is measured and stored
        // only once.
        if (PrefsHelper.getInstance().getInt(Constants.screenHeightKey) == 0) {
            UiUtils.saveScreenSize(this);
        }
        // Must add the dots before the layout listener below fires, because that listener reads
        // dots 0 and 1 and so needs at least two of them, which the three backgrounds give.
        setupIndicators();
        IntroducePagerAdapter adapter = new IntroducePagerAdapter(this);
        viewPager.setAdapter(adapter);
        cursorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so the spacing is measured on the first layout pass only.
                cursorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 计算相邻两个指示点之间的距离
                distance = indicatorLayout.getChildAt(1).getLeft()
                        - indicatorLayout.getChildAt(0).getLeft();
                System.out.println("距离：" + distance);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cursor's left margin follows the scroll linearly; e.g. distance 40, position
                // 1 and offset 0.5 give 20 + 40 = 60 px, halfway between the second and third
                // dots.
                int newPosition = (int) (distance * positionOffset) + position
                        * distance;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorView
                        .getLayoutParams();
                params.leftMargin = newPosition;
                cursorView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                // The button shows only on the final page; INVISIBLE keeps its layout space on the
                // other pages.
                if (position == pageViews.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("state:" + state);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on the asynchronous grant having arrived; until then a tap only shows a
                // toast.
                if (permissionsGranted) {
                    // Stores the first-login flag as true before opening MainActivity and
                    // finishing this screen.
                    PrefsHelper.getInstance().putBoolean(
                            Constants.firstLoginKey, true);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }else {
                    ToastUtils.show("请同意所有权限后进入");
                }
            }
        });
    }


    void setupIndicators() {
        pageViews = new ArrayList<>();
        ImageView imageView;
        ImageView indicator;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < pageBackgrounds.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(pageBackgrounds[i]);
            pageViews.add(imageView);

            indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.indicator_normal);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10 px gap (raw pixels, not dp) before every dot except the first; this gap is part
            // of the measured distance.
            if (i > 0) {
                params.leftMargin = 10;
            }

            indicator.setLayoutParams(params);
            indicatorLayout.addView(indicator);
        }

    }

    private void checkPermissions() {
        // Asks for all four permissions at once through the library, using the application
        // context; a grant only sets the flag, and a denial only shows a toast.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissionsName) {
                permissionsGranted = true;
            }

            @Override
            public void permissionDenied(@NonNull String[] permissionsName) {
                ToastUtils.show("用户拒绝了读取手机状态，无法进入程序");
            }
        }, permissions);
    }

}
