/*
 * Shows promotion details in a ViewPager with one pre-inflated page per id received from the list
 * screen. When a page becomes primary, getDate requests its details the first time and only
 * restores the header title on later visits. Each response is routed by the id it carries to its
 * own page, where it fills the parallel titles, Urls and links arrays and the page's views. The
 * shared view fields and currentIndex track the page last bound, and sharing and the more-info
 * link read currentIndex.
 */
package com.prilerex.podinn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.bean.PromotionDetaileBean;
import com.prilerex.podinn.parsers.PromotionDetaileParser;
import com.prilerex.podinn.request.PromotionDetaileRequest;
import com.prilerex.podinn.tools.AsyncImageLoader;
import com.prilerex.podinn.tools.NavBar;
import com.prilerex.podinn.webservice.WebServiceUtil;
import com.prilerex.podinn.weibo.AccessTokenKeeper;
import com.prilerex.podinn.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PromotionDetaileActivity
 * @Description: (   优惠活动详情    )
 */
public class PromotionDetaileActivity extends PodinnActivity implements View.OnClickListener {

    /**
     * Hold the date and description of the latest response only, overwritten by each page's
     * response.
     */
    String time = "";
    String dection = "";
    private String currentId = "";
    private PromotionDetaileBean promotionBean;
    /**
     * Its order fixes page order; views, titles, Urls, links and requestTag share its indexes.
     */
    private ArrayList<String> ids = new ArrayList<String>();
    /**
     * These point at the views of the page last made primary or last filled by a response, not a
     * fixed page.
     */
    private TextView title, txttitle, txttime, txtdection;
    private String[] Urls, links, titles;
    private AsyncImageLoader loader;
    private ImageView imgbg;
    /**
     * Stays 0 when currentId is not in ids.
     */
    private int currentIndex = 0;
    /**
     * One flag per page, set once that page's request is sent, so getDate requests each page at
     * most once.
     */
    private Boolean[] requestTag;
    private ViewPager contends;
    private ArrayList<View> views = new ArrayList<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promotionsdetaile);
        Intent detaileIntent = getIntent();
        currentId = detaileIntent.getStringExtra("id");
        ids = detaileIntent.getStringArrayListExtra("ids");

        // Without a list the pager has a single page: id "7" with no "ids" extra gives ids ["7"].
        if (ids == null || ids.size() <= 0) {
            ids = new ArrayList<String>();
            ids.add(currentId);
        }
        // Sized only after ids is final, so each array has one slot per page.
        Urls = new String[ids.size()];
        links = new String[ids.size()];
        titles = new String[ids.size()];

        initpage();
        initHeadViews();
        // requestTag must exist before the pager's first setPrimaryItem reaches getDate.
        initRequestTags();
    }


    /**
     * @Description: (    优惠活动详情请求   )
     */
    private void requestPromotionDetaile() {
        WebServiceUtil webserviceutil = WebServiceUtil.getInstance();
        showLoadingDialog(null);
        // Uses currentId at call time; onDataResult gets the result and closes the loading dialog.
        PromotionDetaileRequest request = new PromotionDetaileRequest(this, currentId);
        webserviceutil.setRequest(request);
        webserviceutil.execute(new Void[]{null});
    }


    /**
     * @Description: (   加载图片   )
     */
    private void loadimage(int index) {
        // A new loader each call, so nothing cached inside a loader instance carries over between
        // calls.
        loader = new AsyncImageLoader();
        // A non-null return is shown at once. Otherwise the callback sets the image when it
        // arrives, into the page it was asked for even if another page is shown by then.
        final ImageView image = imgbg;
        Drawable cacheimag = loader.loadDrawable(Urls[index], 0, new AsyncImageLoader.ImageCallback() {

            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                image.setImageDrawable(imageDrawable);
            }
        });
        if (cacheimag != null) {
            imgbg.setImageDrawable(cacheimag);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        NavBar.setNavBar(2, this);
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {


        @Override
        public int getCount() {
            return views.size();
        }


        // Only detaches the view; views keeps it so instantiateItem can add it again.
        public void destroyItem(View container, int position, Object object) {

            if (position >= 0) {

                ((ViewPager) container).removeView(views.get(position));
            }
        }

        // The pager calls this for the page shown, possibly many times for the same page, so it
        // rebinds the shared view fields and defers to getDate.
        public void setPrimaryItem(View container, int position, Object object) {
            imgbg = (ImageView) views.get(position).findViewById(R.id.imgbg);
            txttitle = (TextView) views.get(position).findViewById(R.id.txttitle);
            txttime = (TextView) views.get(position).findViewById(R.id.txttime);
            txtdection = (TextView) views.get(position).findViewById(R.id.txtdection);
            getDate(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object is the view itself, which is what the identity check in
            // isViewFromObject relies on.
            container.addView(views.get(position));
            return views.get(position);
        }


        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

    };


    private void initpage() {

        // With duplicate ids the last match wins: ids ["3","5","3"] and currentId "3" give
        // currentIndex 2.
        for (int i = 0; i < ids.size(); i++) {
            if (currentId.equals(ids.get(i))) {
                currentIndex = i;
            }
            View view = getLayoutInflater().inflate(R.layout.pagerview_activitydetails, null);
            views.add(view);
        }


        // Binds the shared view fields to the starting page before any response arrives.
        if (views.size() > 0 && currentIndex >= 0) {
            imgbg = (ImageView) views.get(currentIndex).findViewById(R.id.imgbg);
            txttitle = (TextView) views.get(currentIndex).findViewById(R.id.txttitle);
            txttime = (TextView) views.get(currentIndex).findViewById(R.id.txttime);
            txtdection = (TextView) views.get(currentIndex).findViewById(R.id.txtdection);
        }

        contends = (ViewPager) findViewById(R.id.promotions_contents);

        contends.setAdapter(mPagerAdapter);
        contends.setCurrentItem(currentIndex);
    }

    /**
     * 切换到某页时，首次请求详情，之后直接显示已有标题
     */
    private void getDate(int position) {
        // Updating currentIndex and currentId first makes the request, sharing and more-info link
        // refer to this page.
        currentIndex = position;
        currentId = ids.get(position);
        if (!requestTag[position]) {
            requestPromotionDetaile();
            requestTag[position] = true;
        } else {
            // A first visit leaves the header alone until the response; later visits show the
            // stored title or the default text.
            if (titles.length >= currentIndex + 1 && titles[currentIndex] != null) {
                title.setText(titles[currentIndex]);
            } else {
                title.setText("活动详情");
            }
        }
    }

    /**
     * @description:初始化头布局
     */

    private void initHeadViews() {
        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionDetaileActivity.this.finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("活动详情");

        final TextView action = (TextView) findViewById(R.id.action);
        // Turns the header action into a share button with no text.
        action.setBackgroundResource(R.anim.hoterdetaileshare);
        action.setText(null);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();

            }
        });
    }


    private void initRequestTags() {
        // Boolean[] starts with null entries, and unboxing null in getDate would throw, so each is
        // set to false.
        requestTag = new Boolean[views.size()];
        for (int i = 0; i < requestTag.length; i++) {
            requestTag[i] = false;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // 首先清空之前第三方的登录信息
        AccessTokenKeeper.clear(PromotionDetaileActivity.this);

        // 清除所有cookie信息
        CookieSyncManager.createInstance(getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] shares = getResources().getStringArray(R.array.shares);
        builder.setSingleChoiceItems(shares, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    // Choices 2 and 3 need the package checked by isWeiXinExist: choosing 2
                    // without it only shows a toast. Other choices always open WXEntryActivity.
                    if ((2 == which || 3 == which) && !isWeiXinExist()) {
                        Toast.makeText(PromotionDetaileActivity.this, R.string.un_weixin_cue, Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent = new Intent(PromotionDetaileActivity.this, WXEntryActivity.class);
                        intent.putExtra("shareType", which);
                        // The title may still be null if this page's details have not arrived.
                        intent.putExtra("des", titles[currentIndex]);
                        startActivity(intent);
                        countEvent(shares[which]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    /**
     * @Title: isWeiXinExist
     * @Description: (判断是否安装有微信)
     */
    private boolean isWeiXinExist() {

        // Scans all installed packages for a case-insensitive name match and stops at the first
        // one.
        boolean exist = false;
        PackageManager pm = this.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (PackageInfo packageInfo : packages) {
            String pkgName = packageInfo.packageName;
            if (pkgName.equalsIgnoreCase("com.tencent.mm")) {
                exist = true;
                break;
            }
        }
        return exist;
    }


    @Override
    public void onDataResult(Object object) {
        super.onDataResult(object);
        dismissLoadingDialog();
        // Other result types only get the base handling and the dialog dismissal.
        if (object instanceof PromotionDetaileParser) {
            PromotionDetaileParser promotionsdetaileparser = (PromotionDetaileParser) object;
            promotionBean = promotionsdetaileparser.getPromotionBean();
            initdetailedata(promotionBean);
        }
    }


    /**
     * @Description: (    优惠活动详情赋值    )
     */
    private void initdetailedata(PromotionDetaileBean promotionBean) {
        // The response fills the page of the id it carries, which may no longer be the page shown.
        // Values already set for that position are kept. Only null or empty ones take the response
        // values.
        int index = ids.indexOf(promotionBean.getCL_ID());
        // Depends on the response id being one of ids.
        imgbg = (ImageView) views.get(index).findViewById(R.id.imgbg);
        txttitle = (TextView) views.get(index).findViewById(R.id.txttitle);
        txttime = (TextView) views.get(index).findViewById(R.id.txttime);
        txtdection = (TextView) views.get(index).findViewById(R.id.txtdection);
        if (titles[index] == null || titles[index].equals("")) {
            titles[index] = promotionBean.getCL_TITLE();
        }
        if (Urls[index] == null || Urls[index].equals("")) {

            Urls[index] = promotionBean.getCL_FILE_PATH();
        }
        if (links[index] == null || links[index].equals("")) {

            links[index] = promotionBean.getCL_URL();
        }
        // Date and description are always taken from the response, unlike title, image and link.
        time = promotionBean.getCL_DATE();
        dection = promotionBean.getCL_DESC();
        txttime.setText(time);
        txttitle.setText(titles[index]);
        // The header changes only if the user is still on the page this response belongs to.
        if (index == currentIndex) {
            title.setText(titles[index]);
        }
        txtdection.setText(dection);
        // Loads this page's image using the URL just stored.
        loadimage(index);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowMoreButton:
                // Needs some detail to have arrived and a link stored for the current page;
                // otherwise the click does nothing.
                if (promotionBean != null && !TextUtils.isEmpty(links[currentIndex])) {
                    Intent intent = new Intent(this, HttpShowActivity.class);
                    intent.putExtra("link", links[currentIndex]);
                    intent.putExtra("title", titles[currentIndex]);
                    startActivity(intent);
                }
                break;
        }
    }
}
