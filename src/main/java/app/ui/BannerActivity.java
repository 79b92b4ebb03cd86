package app.ui;

import com.unity3d.services.banners.BannerView;

import support.app.BaseActivity;

/**
 * Base activity that keeps one banner view in a public field.
 */
public class BannerActivity extends BaseActivity {

    public BannerView banner;

}
