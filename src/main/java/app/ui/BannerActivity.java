/*
 * An AppCompat activity that only carries a public BannerView field, with no lifecycle code of its
 * own.
 */
package app.ui;

import com.unity3d.services.banners.BannerView;

import androidx.appcompat.app.AppCompatActivity;

public class BannerActivity extends AppCompatActivity {

    public BannerView banner;

}
