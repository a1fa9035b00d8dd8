/*
 * Subclasses put their loading in onLazyLoad(), because onRefreshClick() only calls it; the
 * default body is empty, so a refresh does nothing until a subclass overrides it.
 */
package tai.longfig.screenshots.ad;

import android.view.View;
import android.widget.FrameLayout;

import tai.longfig.screenshots.base.BaseFragment;

/** Stand-in for the ads: the banner is hidden, and a click that would show an ad goes on to onLazyLoad(). */
public abstract class AdFragment extends BaseFragment {

    protected void layoutMainAd(FrameLayout bannerView) {
        bannerView.setVisibility(View.GONE);
    }

    protected void onRefreshClick() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }
}
