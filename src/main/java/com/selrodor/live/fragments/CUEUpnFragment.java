/*
 * Shows a tone-triggered content page driven by UpnController. The controller observes this
 * fragment's view lifecycle, receives each data update together with the fragment's tone, and
 * calls back through the listener methods to fill the page with buttons and one content kind: a
 * web page, an image carousel or a map marker. Each content kind is inflated into the same
 * ViewStub, which can be inflated only once, so one of prepareWebview, prepareImages and
 * prepareMap can succeed per view. Button clicks and image touches go back to the controller, and
 * cancelUpn leaves by clearing the back stack.
 */
package com.selrodor.live.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrodor.live.R;
import com.selrodor.live.analytics.CUEAnalytics;
import com.selrodor.live.analytics.CUEAnalyticsEvent;
import com.selrodor.live.extension.ImageHandlerExtKt;
import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUETone;
import com.selrodor.live.model.upn.CUEUpnButton;
import com.selrodor.live.repository.UpnController;
import com.selrodor.live.utils.maps.MapUtils;
import com.selrodor.live.view.IndicatorView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class CUEUpnFragment extends CUEToneTriggerableFragment implements UpnController.UpnControllerListener {
    /**
     * Created with the fragment as its listener, so it exists before any view; it receives
     * lifecycle events only after being registered in onActivityCreated.
     */
    private final UpnController mController = new UpnController(this);
    private ViewStub mContent;
    private TextView[] mButtons;
    private ViewPager mImagePager;
    private ImagesViewPagerAdapter mImageAdapter;

    /**
     * The tone is stored under BUNDLE_ARG_TONE, where getTone reads it back.
     */
    public static CUEUpnFragment newInstance(@NonNull CUETone tone) {
        if (tone == null) throw new IllegalArgumentException("tone shouldn't be null");

        final Bundle bn = new Bundle(1);
        bn.putParcelable(BUNDLE_ARG_TONE, tone);

        final CUEUpnFragment fg = new CUEUpnFragment();
        fg.setArguments(bn);
        return fg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the view lifecycle rather than the fragment's, so the controller follows
        // the view's creation and destruction; each new view registers the same controller again.
        getViewLifecycleOwner().getLifecycle().addObserver(mController);
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Pops from the first back stack entry inclusive, so the whole stack is cleared, not just this
     * fragment. The stack must hold at least one entry or getBackStackEntryAt throws.
     * executePendingTransactions makes the pop finish before returning.
     */
    private void goBack() {
        final FragmentManager fm = requireFragmentManager();
        final FragmentManager.BackStackEntry be = fm.getBackStackEntryAt(0);
        fm.popBackStack(be.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.executePendingTransactions();
    }

    @Override
    public boolean onBackPressedPopToLightShow() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.cue_fragment_upn, container, false);

        mContent = v.findViewById(R.id.cue_upn_content);

        // Exactly three buttons; their order gives the index passed to the controller on click.
        mButtons = new TextView[]{
                v.findViewById(R.id.cue_upn_button_01),
                v.findViewById(R.id.cue_upn_button_02),
                v.findViewById(R.id.cue_upn_button_03),
        };

        for (final TextView button : mButtons) {
            // All buttons start hidden; prepareButtons shows only as many as the controller
            // supplies.
            button.setVisibility(View.GONE);
            button.setOnClickListener(mButtonClickListener);
        }

        return v;
    }

    @Override
    public void onCUEDataUpdate(CUEData data) {
        // The controller decides whether this update fires the tone. Only when it reports true is
        // an EVENT_UPN analytics event logged, with the tone's trigger as the title parameter.
        if (mController.handleTone(data, getTone())) {
            CUEAnalytics.logEvent(requireContext(), new CUEAnalyticsEvent.Builder(CUEAnalyticsEvent.EVENT_UPN)
                    .addParam(CUEAnalyticsEvent.PARAMETER_TITLE_TRIGGER, this.getTone().getTrigger())
                    .build()
            );
        }
    }

    @Override
    public void startIntent(@NonNull Intent intent) {
        requireContext().startActivity(intent);
    }

    @Override
    public void cancelUpn() {
        // Cancelling takes the same path as the back button and clears the back stack.
        onBackPressed();
    }

    private final View.OnClickListener mButtonClickListener = v -> {
        final int vid = v.getId();
        // Linear search by view id; for example, a click on cue_upn_button_02 stops with index 1,
        // which is sent to the controller.
        int index = 0;
        for (; index < mButtons.length; index++) {
            if (mButtons[index].getId() == vid) break;
        }
        // ignore clicks from views that are not UPN buttons
        if (index >= mButtons.length) return;
        mController.onButtonClick(index);
    };

    @Override
    public void prepareButtons(@NonNull List<? extends CUEUpnButton> buttons) {
        // Walks the supplied list in order, so the list must hold no more than three entries, one
        // per button; buttons past its size stay hidden.
        for (int i = 0; i < buttons.size(); i++) {
            mButtons[i].setVisibility(View.VISIBLE);
            mButtons[i].setText(buttons.get(i).getTitle());
        }
    }

    @Override
    public void prepareWebview(@NonNull String url) {
        // ViewStub.inflate replaces the stub in its parent, so this layout choice is final for the
        // current view.
        mContent.setLayoutResource(R.layout.cue_view_upn_web);
        final View c = mContent.inflate();

        final View back = c.findViewById(R.id.cue_upn_webview_back);
        final View forward = c.findViewById(R.id.cue_upn_webview_forward);
        final View refresh = c.findViewById(R.id.cue_upn_webview_refresh);

        final ProgressBar pb = c.findViewById(R.id.cue_upn_webview_loading);

        final WebView wv = c.findViewById(R.id.cue_upn_webview);

        wv.getSettings().setJavaScriptEnabled(true);

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar tracks progress; at 100 it hides, and onPageFinished hides it
                // as well.
                if (newProgress < 100) {
                    pb.setProgress(newProgress);
                    pb.setVisibility(View.VISIBLE);
                } else {
                    pb.setVisibility(View.GONE);
                }
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The navigation buttons are refreshed after each finished page, so each is
                // enabled only when history exists in that direction.
                back.setEnabled(wv.canGoBack());
                forward.setEnabled(wv.canGoForward());
                pb.setVisibility(View.GONE);
            }
        });

        wv.loadUrl(url);

        back.setOnClickListener(v -> wv.goBack());
        forward.setOnClickListener(v -> wv.goForward());
        refresh.setOnClickListener(v -> wv.reload());
    }

    @Override
    public void prepareImages(@NonNull List<String> images) {
        mContent.setLayoutResource(R.layout.cue_view_upn_images);
        final View c = mContent.inflate();

        mImageAdapter = new ImagesViewPagerAdapter(requireContext(), images);
        mImagePager = c.findViewById(R.id.cue_upn_images);
        mImagePager.setAdapter(mImageAdapter);

        final IndicatorView indicators = c.findViewById(R.id.cue_upn_indicators);

        final int size = images.size();
        // Zero or one image needs no page indicators, so the view is hidden; otherwise there is
        // one indicator per image.
        if (size < 2) {
            indicators.setVisibility(View.GONE);
        } else {
            indicators.setIndicators(size);
        }

        // make indicator active when pager was being swiped
        mImagePager.clearOnPageChangeListeners();
        // reset timer when pager was being touched
        mImagePager.setOnTouchListener((v, e) -> {
            mController.resetAutoSwipe();
            return false;
        });
        mImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the active indicator in step with the page, whether the change came from a
                // swipe or from showNextImage.
                indicators.setActive(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }
        });
    }

    @Override
    public void showNextImage() {
        // Called by the controller's auto-swipe; does nothing until prepareImages has created the
        // pager and adapter.
        if (mImagePager == null || mImageAdapter == null) return;
        // Wraps to the start: with 3 images, item 2 moves to 0 and item 0 moves to 1.
        final int cur = mImagePager.getCurrentItem() == mImageAdapter.getCount() - 1 ? 0 : mImagePager.getCurrentItem() + 1;
        mImagePager.setCurrentItem(cur, true);
    }

    @Override
    public void prepareMap(double latitude, double longitude, String title, String address) {
        mContent.setLayoutResource(R.layout.cue_view_upn_map);
        mContent.inflate();

        // The map fragment comes from the layout just inflated and is found by id through the
        // child fragment manager.
        final SupportMapFragment fg = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.cue_upn_map);
        fg.getMapAsync(map -> {
            final LatLng position = new LatLng(latitude, longitude);

            final MarkerOptions options = new MarkerOptions()
                    .position(position);
            // An empty or null title leaves the marker without a title.
            if (!TextUtils.isEmpty(title)) {
                options.title(title);
            }

            map.addMarker(options);
            map.animateCamera(MapUtils.moveAndScale(requireContext(), position, 2000));
        });
    }

    /**
     * Pager adapter in which each page is a view inflated from cue_view_upn_image, with its image
     * loaded from the string at that position.
     */
    public static class ImagesViewPagerAdapter extends PagerAdapter {
        public final LayoutInflater mInflater;
        public final List<String> mImages;

        public ImagesViewPagerAdapter(@NonNull Context ctx, @NonNull List<String> images) {
            mInflater = LayoutInflater.from(ctx);
            mImages = images;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so a key matches only its
            // own view.
            return view.equals(o);
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            final View v = mInflater.inflate(R.layout.cue_view_upn_image, container, false);

            final ImageView iv = v.findViewById(R.id.cue_upn_image);
            ImageHandlerExtKt.loadImage(iv, mImages.get(position), null);

            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
